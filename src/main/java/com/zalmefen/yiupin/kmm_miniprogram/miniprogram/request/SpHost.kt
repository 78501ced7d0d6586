/*
 * Host whose payload is the Map under "body" in the result, found through
 * RequestMapUtils.getBodyMap, or null when it is missing.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

/**
 * 这个是有body字段的
 */
object SpHost: IHost {
    override fun getHost(): String {
        return "sp.shop.example"
    }

    override fun getData(model: NetModel): Map<*, *>? {
        return RequestMapUtils.getBodyMap(model)
    }
}
