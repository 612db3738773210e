// Example: each job of BrilefenQueries on an in-memory SQLite with the core extension's stand-in.
package com.brilefen.example

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.brilefen.BrilefenQueries
import com.brilefen.stubs.installCoreExtension
import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
    // installCoreExtension runs before BrilefenQueries is built and creates ps_crud plus the
    // brilefen_rs_version and brilefen_replace_schema SQL functions on the driver's connection.
    val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY).also(::installCoreExtension)
    val queries = BrilefenQueries(driver)
    println("sqliteVersion: ${queries.sqliteVersion().executeAsOne()}")
    println("brileFenVersion: ${queries.brileFenVersion().executeAsOne()}")
    val schema = """{"tables":[{"name":"todos","columns":[{"name":"title","type":"TEXT"}]}]}"""
    println("replaceSchema: ${queries.replaceSchema(schema).executeAsOne()}")
    // Queued local writes: transactions 1 and 2, and one without tx_id.
    for ((txId, data) in listOf(1L to "put 1", 1L to "patch 1", 2L to "put 2", null to "delete 3")) {
        // Ids autoincrement from 1, so these rows get ids 1 to 4; the last binds null, leaving
        // tx_id NULL.
        driver.execute(null, "INSERT INTO ps_crud (tx_id, data) VALUES (?, ?)", 2) { bindLong(0, txId); bindString(1, data) }
    }
    println("hasCrud: ${queries.hasCrud().executeAsOneOrNull()}")
    // Rows come back oldest id first, so a limit of 2 gives ids 1 and 2.
    println("getCrudEntries(2): ${queries.getCrudEntries(2).executeAsList()}")
    println("getCrudFirstEntry: ${queries.getCrudFirstEntry().executeAsOne()}")
    println("getCrudEntryByTxId(1): ${queries.getCrudEntryByTxId(1).executeAsList()}")
    println("getCrudEntryByTxId(null): ${queries.getCrudEntryByTxId(null).executeAsList()}")
    queries.hasCrud().addListener { println("hasCrud told to re-run") }
    // As the tests check, this delete notifies the hasCrud listener registered above.
    queries.deleteEntriesWithIdLessThan(2)
    // A limit of -1 means no limit in SQLite, so every remaining row prints.
    println("after deleteEntriesWithIdLessThan(2): ${queries.getCrudEntries(-1).executeAsList()}")
}
