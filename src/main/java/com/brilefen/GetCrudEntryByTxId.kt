/*
 * A ps_crud row matched by transaction id, NULL tx_id included.
 */
package com.brilefen

public data class GetCrudEntryByTxId(
  public val id: Long,
  public val tx_id: Long?,
  public val `data`: String?,
)
