/*
 * Wraps a raw JSON object of parameters in a serializable class.
 */
package com.brilefen.bucket

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Parameters stay untyped JSON, so any keys pass through unparsed.
 */
@Serializable
internal class StartSyncIteration(
    val parameters: JsonObject,
)
