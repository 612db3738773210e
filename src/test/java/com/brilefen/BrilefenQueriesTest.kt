/*
 * Checks BrilefenQueries on an in-memory SQLite prepared by installCoreExtension, queueing ps_crud
 * rows through raw inserts. Each test gets its own driver, so ps_crud starts empty and ids start
 * at 1.
 */
package com.brilefen

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.brilefen.stubs.installCoreExtension
import kotlinx.coroutines.runBlocking
import org.sqlite.SQLiteJDBCLoader
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class BrilefenQueriesTest {
    private val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY).also(::installCoreExtension)
    private val queries = BrilefenQueries(driver)

    /**
     * Inserts one row per argument with data op; a null argument leaves tx_id NULL.
     */
    private fun queue(vararg txIds: Long?) = txIds.forEach { txId ->
        driver.execute(null, "INSERT INTO ps_crud (tx_id, data) VALUES (?, ?)", 2) { bindLong(0, txId); bindString(1, "op") }
    }

    @Test
    fun versions() {
        // sqliteVersion must be a prefix of the JDBC library's version string.
        assertTrue(SQLiteJDBCLoader.getVersion().startsWith(queries.sqliteVersion().executeAsOne()))
        assertEquals("0.1.0-stub", queries.brileFenVersion().executeAsOne())
    }

    @Test
    fun replaceSchemaMakesTheTable() {
        queries.replaceSchema("""{"tables":[{"name":"todos","columns":[{"name":"title","type":"TEXT"}]}]}""").executeAsOne()
        assertEquals(1L, driver.execute(null, "INSERT INTO todos (title) VALUES (?)", 1) { bindString(0, "a") }.value)
    }

    @Test
    fun hasCrud() {
        // With ps_crud empty hasCrud yields no row, hence null; after one queued row it yields 1.
        assertEquals(null, queries.hasCrud().executeAsOneOrNull())
        queue(1)
        assertEquals(1L, queries.hasCrud().executeAsOne())
    }

    @Test
    fun entriesOldestFirst() {
        // Rows get ids 1, 2, 3 with tx_ids 2, 1, NULL, so order is by id, not tx_id, and -1 lifts
        // the limit.
        queue(2, 1, null)
        assertEquals(listOf(1L, 2L), queries.getCrudEntries(2).executeAsList().map { it.id })
        assertEquals(3, queries.getCrudEntries(-1).executeAsList().size)
        assertEquals(GetCrudFirstEntry(1, 2, "op"), queries.getCrudFirstEntry().executeAsOne())
    }

    @Test
    fun getCrudEntryByTxId() {
        queue(1, 2, 1, null)
        // Ids 1 and 3 carry tx_id 1; null matches only row 4 rather than nothing.
        assertEquals(listOf(1L, 3L), queries.getCrudEntryByTxId(1).executeAsList().map { it.id })
        assertEquals(listOf(GetCrudEntryByTxId(4, null, "op")), queries.getCrudEntryByTxId(null).executeAsList())
    }

    @Test
    fun deleteEntriesWithIdLessThanKeepsLaterAndNotifies() = runBlocking {
        queue(1, 1, 2)
        var notified = false
        queries.hasCrud().addListener { notified = true }
        queries.deleteEntriesWithIdLessThan(2)
        // From ids 1, 2, 3 only id 3 is expected to remain.
        assertEquals(listOf(3L), queries.getCrudEntries(-1).executeAsList().map { it.id })
        assertTrue(notified)
    }
}
