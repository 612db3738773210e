package com.brilefen.db

import com.brilefen.bucket.StreamPriority
import kotlinx.serialization.Serializable

/**
 * Parameters used to control the subscription of a subscribed stream.
 *
 * @param stream The stream to request.
 * @param ttl The lifetime of the subscription that we're opening.
 * @param priority An optional priority for the subscription.
 */
@Serializable
public class SubscribeToStream(
    val stream: StreamKey,
    val ttl: Int? = null,
    val priority: StreamPriority? = null,
)
