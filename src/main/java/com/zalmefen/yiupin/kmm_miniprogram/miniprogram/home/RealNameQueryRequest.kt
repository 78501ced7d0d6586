package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import com.taobao.analysis.flow.FlowUtils
import network.ApiResponse
import request.ApiRequest
import request.MapResponseHandler
import request.RequestCallback
import store.StoreHost

class RealNameQueryRequest(
    callback: RequestCallback<Map<String, Any>>
) : MapResponseHandler(
    "real_name_query",callback
){

    override fun parseResponse(
        model: ApiResponse,
        map: Map<String, Any>?
    ): Any {
        // Returns the nested "data" map when present, e.g. {"data":{"a":1}} gives {"a":1};
        // otherwise the whole body.
        return FlowUtils.getByKey(map, "data") as? Map<String, Any> ?: map as Map<String, Any>
    }

    fun request() {
        ApiRequest()
            .apply {
                scheme = "https"
                host = StoreHost
                path = "/api/storeInfo/realName/queryNew"
                pathPrefix = ""
                method = "get"
                params = null
                // 15000 ms is 15 seconds; caching is off for this query.
                timeout = 15000
                useCache = false
                headers = null
                listener = this@RealNameQueryRequest
            }.execute()
    }
}
