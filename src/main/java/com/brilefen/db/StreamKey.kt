package com.brilefen.db

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A stream's name and its optional, untyped parameters.
 */
@Serializable
public class StreamKey(
    val name: String,
    val params: JsonObject? = null,
)
