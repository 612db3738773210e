/*
 * One ps_crud row: autoincrement id, optional transaction id, data.
 */
package com.brilefen

public data class GetCrudEntries(
  public val id: Long,
  public val tx_id: Long?,
  public val `data`: String?,
)
