package com.brilefen.db

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Identifies a stream to subscribe to.
 *
 * @param name The name of the stream.
 * @param params Optional parameters of the stream, kept as an untyped JSON object.
 */
@Serializable
public class StreamKey(
    val name: String,
    val params: JsonObject? = null,
)
