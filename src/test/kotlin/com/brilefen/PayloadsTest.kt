package com.brilefen

import com.brilefen.bucket.StartSyncIteration
import com.brilefen.bucket.StreamPriority
import com.brilefen.db.StreamKey
import com.brilefen.db.SubscribeToStream
import com.brilefen.sync.CoreBucketProgress
import com.brilefen.sync.CoreDownloadProgress
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlin.test.Test
import kotlin.test.assertEquals

class PayloadsTest {
    @Test
    fun subscribeToStreamRoundTripsAndLeavesOutUnsetFields() {
        val params = Json.parseToJsonElement("""{"list":1}""") as JsonObject
        val json = Json.encodeToString(SubscribeToStream(StreamKey("todos", params), 60, StreamPriority(2)))
        assertEquals("""{"stream":{"name":"todos","params":{"list":1}},"ttl":60,"priority":2}""", json)
        val back = Json.decodeFromString<SubscribeToStream>(json)
        assertEquals(params, back.stream.params)
        assertEquals(StreamPriority(2), back.priority)
        assertEquals("""{"stream":{"name":"todos"}}""", Json.encodeToString(SubscribeToStream(StreamKey("todos"))))
    }

    @Test
    fun startSyncIterationKeepsNestedParameters() {
        val json = """{"parameters":{"user":"a","filter":{"ids":[1,2],"deep":{"on":true}}}}"""
        assertEquals(json, Json.encodeToString(Json.decodeFromString<StartSyncIteration>(json)))
    }

    @Test
    fun coreDownloadProgressDecodesBuckets() {
        val progress = Json.decodeFromString<CoreDownloadProgress>(
            """{"buckets":{"a":{"downloaded":3,"target":10},"b":{"downloaded":0,"target":5}}}""",
        )
        assertEquals(mapOf("a" to CoreBucketProgress(3, 10), "b" to CoreBucketProgress(0, 5)), progress.buckets)
    }

    @Test
    fun isDebugReportsTheBuildFlag() {
        assertEquals(System.getProperty("brilefen.debug").toBoolean(), unnamed.BuildConfig.isDebug())
    }
}
