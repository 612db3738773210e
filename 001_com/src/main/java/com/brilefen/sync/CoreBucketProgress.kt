package com.brilefen.sync

import kotlinx.serialization.Serializable

/**
 * Download progress of one bucket.
 *
 * @param downloaded How much of the bucket is downloaded.
 * @param target How much of the bucket is targeted.
 */
@Serializable
internal data class CoreBucketProgress(val downloaded: Long, val target: Long)
