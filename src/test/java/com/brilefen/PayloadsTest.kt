/*
 * Checks JSON encoding and decoding of the sync payload classes with default Json settings,
 * comparing exact strings and round trips.
 */
package com.brilefen

import com.brilefen.bucket.StartSyncIteration
import com.brilefen.bucket.StreamPriority
import com.brilefen.db.StreamKey
import com.brilefen.db.SubscribeToStream
import com.brilefen.sync.CoreBucketProgress
import com.brilefen.sync.CoreDownloadProgress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlin.test.Test
import kotlin.test.assertEquals

class PayloadsTest {
    @Test
    fun subscribeToStream() {
        val params = Json.parseToJsonElement("""{"list":1}""") as JsonObject
        // StreamPriority is a value class, so priority encodes as the bare number 2.
        val json = Json.encodeToString(SubscribeToStream(StreamKey("todos", params), 60, StreamPriority(2)))
        assertEquals("""{"stream":{"name":"todos","params":{"list":1}},"ttl":60,"priority":2}""", json)
        assertEquals(json, Json.encodeToString(Json.decodeFromString<SubscribeToStream>(json)))
        // Default Json leaves out properties still at their defaults, so only the stream name
        // remains.
        assertEquals("""{"stream":{"name":"todos"}}""", Json.encodeToString(SubscribeToStream(StreamKey("todos"))))
    }

    @Test
    fun startSyncIteration() {
        val json = """{"parameters":{"user":"a","filter":{"ids":[1,2],"deep":{"on":true}}}}"""
        // Arbitrary nested parameters must survive decoding and re-encoding unchanged.
        assertEquals(json, Json.encodeToString(Json.decodeFromString<StartSyncIteration>(json)))
    }

    @Test
    fun coreDownloadProgress() {
        val json = """{"buckets":{"a":{"downloaded":3,"target":10},"b":{"downloaded":0,"target":5}}}"""
        val expected = mapOf("a" to CoreBucketProgress(3, 10), "b" to CoreBucketProgress(0, 5))
        // Buckets decode into a map keyed by bucket name, compared by data class equality.
        assertEquals(expected, Json.decodeFromString<CoreDownloadProgress>(json).buckets)
    }

    @Test
    fun isDebug() {
        // A missing brilefen.debug property reads as false, so isDebug must then be false.
        assertEquals(System.getProperty("brilefen.debug").toBoolean(), unnamed.BuildConfig.isDebug())
    }
}
