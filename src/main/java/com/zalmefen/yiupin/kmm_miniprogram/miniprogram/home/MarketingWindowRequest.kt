package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import network.ApiResponse
import request.ApiRequest
import request.MapResponseHandler
import request.RequestCallback
import shop.ShopHost

/**
 * Results come back under "request_marketing_window"; callback may be null.
 */
class MarketingWindowRequest(
    callback: RequestCallback<Map<String, Any>>?
) : MapResponseHandler("request_marketing_window", callback) {

    override fun parseResponse(
        model: ApiResponse,
        map: Map<String, Any>?
    ): Any {
        // A null body becomes an empty map, which MarketingWindowCallback ignores.
        return map ?: emptyMap<String, Any>()
    }

    fun request() {
        ApiRequest()
            .apply {
                scheme = "https"
                host = ShopHost
                path = "/shop/home/activity/getMarketingWindow"
                pathPrefix = ""
                method = "get"
                params = null
                // 15000 ms is 15 seconds.
                timeout = 15000
                useCache = false
                headers = null
                listener = this@MarketingWindowRequest
            }
            .execute()
    }
}
