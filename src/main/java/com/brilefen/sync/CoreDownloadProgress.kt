/*
 * Serializable download progress, mapping each string bucket key to its CoreBucketProgress.
 */
package com.brilefen.sync

import kotlinx.serialization.Serializable

@Serializable
internal data class CoreDownloadProgress(val buckets: Map<String, CoreBucketProgress>)
