// Stand-in for the SQLite core extension, which can't be had here: adds to a JdbcSqliteDriver's
// connection the table ps_crud and the functions brilefen_rs_version(), brilefen_replace_schema(?).
package com.brilefen.stubs

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.sqlite.Function

private fun JsonElement.text(key: String) = jsonObject[key]!!.jsonPrimitive.content

fun installCoreExtension(driver: JdbcSqliteDriver) {
    val connection = driver.getConnection()
    fun run(sql: String) = connection.createStatement().use { it.execute(sql) }
    run("CREATE TABLE IF NOT EXISTS ps_crud (id INTEGER PRIMARY KEY AUTOINCREMENT, tx_id INTEGER, data TEXT)")
    Function.create(connection, "brilefen_rs_version", object : Function() {
        override fun xFunc() = result("0.1.0-stub")
    })
    // Creates the schema's tables and returns their names.
    Function.create(connection, "brilefen_replace_schema", object : Function() {
        override fun xFunc() = result(Json.parseToJsonElement(value_text(0)).jsonObject["tables"]!!
            .jsonArray.joinToString { table ->
                val columns = table.jsonObject["columns"]!!.jsonArray
                run("CREATE TABLE IF NOT EXISTS \"${table.text("name")}\" (${columns.joinToString { "\"${it.text("name")}\" ${it.text("type")}" }})")
                table.text("name")
            })
    })
}
