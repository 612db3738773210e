/*
 * Exposes typed SQLDelight queries over the ps_crud table plus a few scalar SQL function calls,
 * all run through one SqlDriver. The row queries on ps_crud register listeners under that table
 * name, and deleteEntriesWithIdLessThan emits "ps_crud" once its delete has finished, so those
 * listeners are notified. The scalar calls return one-shot ExecutableQuery values that have no
 * listeners. Each generic method maps columns through a caller lambda, and its non-generic
 * overload builds the matching row class.
 */
package com.brilefen

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BrilefenQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  public fun sqliteVersion(): ExecutableQuery<String> = Query(614630693, driver, "Brilefen.sq",
      "sqliteVersion", "SELECT sqlite_version()") { cursor ->
    cursor.getString(0)!!
  }

  public fun brileFenVersion(): ExecutableQuery<String> = Query(-658359585, driver, "Brilefen.sq",
      "brileFenVersion", "SELECT brilefen_rs_version()") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The schema text is bound as a parameter, not spliced into the SQL, and the function's string
   * result is returned; a NULL result makes the !! throw.
   */
  public fun replaceSchema(value: String): ExecutableQuery<String> = ReplaceSchemaQuery(value) {
      cursor ->
    cursor.getString(0)!!
  }

  /**
   * Yields one row holding 1 when ps_crud has any row and no rows when it is empty.
   */
  public fun hasCrud(): Query<Long> = Query(903883185, arrayOf("ps_crud"), driver, "Brilefen.sq",
      "hasCrud", "SELECT 1 FROM ps_crud LIMIT 1") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * value is bound as the LIMIT, taking rows oldest-first by id; for example, value 3 over ids 5,
   * 7, 9 and 12 gives 5, 7 and 9.
   */
  public fun <T : Any> getCrudEntries(value: Long, mapper: (
    id: Long,
    tx_id: Long?,
    data: String?,
  ) -> T): Query<T> = GetCrudEntriesQuery(value) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)
    )
  }

  public fun getCrudEntries(value: Long): Query<GetCrudEntries> = getCrudEntries(value) { id,
      tx_id, data ->
    GetCrudEntries(
      id,
      tx_id,
      data
    )
  }

  /**
   * Returns the row with the lowest id, or no row when the table is empty.
   */
  public fun <T : Any> getCrudFirstEntry(mapper: (
    id: Long,
    tx_id: Long?,
    data: String?,
  ) -> T): Query<T> = Query(-337325073, arrayOf("ps_crud"), driver, "Brilefen.sq",
      "getCrudFirstEntry", "SELECT id, tx_id, data FROM ps_crud ORDER BY id ASC LIMIT 1") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)
    )
  }

  public fun getCrudFirstEntry(): Query<GetCrudFirstEntry> = getCrudFirstEntry { id, tx_id, data ->
    GetCrudFirstEntry(
      id,
      tx_id,
      data
    )
  }

  public fun <T : Any> getCrudEntryByTxId(tx_id: Long?, mapper: (
    id: Long,
    tx_id: Long?,
    data: String?,
  ) -> T): Query<T> = GetCrudEntryByTxIdQuery(tx_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)
    )
  }

  public fun getCrudEntryByTxId(tx_id: Long?): Query<GetCrudEntryByTxId> =
      getCrudEntryByTxId(tx_id) { id, tx_id_, data ->
    GetCrudEntryByTxId(
      id,
      tx_id_,
      data
    )
  }

  /**
   * Removes every row whose id is at most the given id; for example, id 7 over ids 5, 7 and 9
   * leaves only 9.
   */
  public suspend fun deleteEntriesWithIdLessThan(id: Long) {
    driver.execute(-1265551239, """DELETE FROM ps_crud WHERE id <= ?""", 1) {
          bindLong(0, id)
        }
        .await()
    // Runs only after await, so notified listeners re-query the state after the delete.
    notifyQueries(-1265551239) { emit ->
      emit("ps_crud")
    }
  }

  private inner class ReplaceSchemaQuery<out T : Any>(
    public val value: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    /**
     * Has no addListener override, so deletes on ps_crud never refresh this result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(861016942, """SELECT brilefen_replace_schema(?)""", mapper, 1) {
      bindString(0, value)
    }

    override fun toString(): String = "Brilefen.sq:replaceSchema"
  }

  private inner class GetCrudEntriesQuery<out T : Any>(
    public val value: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ps_crud", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ps_crud", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(893046627, """SELECT id, tx_id, data FROM ps_crud ORDER BY id ASC LIMIT ?""", mapper, 1) {
      bindLong(0, value)
    }

    override fun toString(): String = "Brilefen.sq:getCrudEntries"
  }

  private inner class GetCrudEntryByTxIdQuery<out T : Any>(
    public val tx_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ps_crud", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ps_crud", listener = listener)
    }

    /**
     * The identifier is null because the SQL text changes with tx_id, so one cached statement
     * cannot serve both forms; IS makes a null tx_id match rows whose tx_id is NULL, which = never
     * would.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """SELECT id, tx_id, data FROM ps_crud WHERE tx_id ${ if (tx_id
        == null) "IS" else "=" } ? ORDER BY id ASC""", mapper, 1) {
      bindLong(0, tx_id)
    }

    override fun toString(): String = "Brilefen.sq:getCrudEntryByTxId"
  }
}
