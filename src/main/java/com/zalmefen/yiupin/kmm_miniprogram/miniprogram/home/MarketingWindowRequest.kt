/*
 * Fetches the marketing window with a GET request under the key request_marketing_window and hands
 * the parsed body to the given callback.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import net.rentarex.CacheResult
import request.ApiRequest
import request.MapResponseHandler
import request.ResultCallback
import app.share.KulaShareUtils

class MarketingWindowRequest(
    callback: ResultCallback<Map<String, Any>>
) : MapResponseHandler("request_marketing_window", callback) {

    override fun parseResponse(
        model: CacheResult,
        map: Map<*, *>?
    ): Map<String, Any> {
        // A null body becomes an empty map, which MarketingWindowCallback ignores.
        return map as Map<String, Any>? ?: emptyMap()
    }

    fun request() {
        ApiRequest()
            .apply {
                scheme = "https"
                hostProvider = KulaShareUtils()
                path = "/shop/home/activity/getMarketingWindow"
                method = "get"
                params = null
                // 15-second timeout, with caching switched off.
                timeoutMillis = 15000
                useCache = false
                extraParams = null
                callback = this@MarketingWindowRequest
            }
            .execute()
    }
}
