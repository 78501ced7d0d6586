package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import com.taobao.analysis.flow.FlowUtils
import net.rentarex.CacheResult
import request.ApiRequest
import request.MapResponseHandler
import request.ResultCallback
import app.utils.CommonUtils

class RealNameQueryRequest(
    callback: ResultCallback<Map<String, Any>>
) : MapResponseHandler(
    "real_name_query",callback
){

    override fun parseResponse(
        model: CacheResult,
        map: Map<*, *>?
    ): Map<String, Any> {
        // Returns the nested "data" map when present, e.g. {"data":{"a":1}} gives {"a":1};
        // otherwise the whole body, and an empty map when there is no body.
        return FlowUtils.getByKey(map, "data") as? Map<String, Any> ?: map as Map<String, Any>? ?: emptyMap()
    }

    fun request() {
        ApiRequest()
            .apply {
                scheme = "https"
                hostProvider = CommonUtils()
                path = "/api/storeInfo/realName/queryNew"
                method = "get"
                params = null
                // 15000 ms is 15 seconds; caching is off for this query.
                timeoutMillis = 15000
                useCache = false
                extraParams = null
                callback = this@RealNameQueryRequest
            }.execute()
    }
}
