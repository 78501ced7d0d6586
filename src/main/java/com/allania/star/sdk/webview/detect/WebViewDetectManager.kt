/*
 * Keeps the map of detection configs keyed by name. On first use it is filled from a cached JSON
 * copy, and updateConfig later replaces it with freshly requested data. Both paths go through
 * parseConfig, which times and logs the parse before swapping in the whole map.
 */
package com.allania.star.sdk.webview.detect

import android.os.SystemClock

import com.alibaba.fastjson.JSON

import app.json2.JsonParser

import bridge.WebBridge

import service.ServiceRouter

object WebViewDetectManager {

    var configs: Map<String, DetectConfig>? = null

    init {
        val cache = ServiceRouter.getService(WebBridge::class.java).getCachedValue("config/detectConfig.json")
        parseConfig(cache)
    }

    fun parseConfig(cache: String?) {
        // Any thrown parse error only prints its stack trace, and configs keeps its earlier value
        // because the assignment comes last.
        kotlin.runCatching {
            val start = SystemClock.elapsedRealtime()
            val result = JSON.parseObject(cache, ConfigTypeReference())
            JsonParser.logParseTime(start, SystemClock.elapsedRealtime(), result)
            configs = result
        }.onFailure { it.printStackTrace() }
    }

    fun updateConfig() {
        ServiceRouter.getService(WebBridge::class.java).requestData("detectConfig", "config/detectConfig.json") {
            parseConfig(it)
        }
    }
}
