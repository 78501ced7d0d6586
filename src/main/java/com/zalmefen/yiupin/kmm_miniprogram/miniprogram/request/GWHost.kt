/*
 * Gateway host. Its payload is the Map under "body" in the result, or null when that is missing or
 * is not a Map.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

/**
 * 网关Host
 */
object GWHost: IHost {
    override fun getHost(): String {
        return "gw.shop.example"
    }

    override fun getData(model: NetModel): Map<*, *>? {
        return RequestMapUtils.getBodyMap(model)
    }
}
