package com.brilefen.sync

import kotlinx.serialization.Serializable

/**
 * Download progress of one bucket: how much is downloaded and how much is targeted.
 */
@Serializable
internal data class CoreBucketProgress(val downloaded: Long, val target: Long)
