package com.brilefen.bucket

import kotlinx.serialization.Serializable

/**
 * The priority of a stream, written in JSON as a plain number.
 */
@Serializable
@JvmInline
public value class StreamPriority(val priorityNumber: Int)
