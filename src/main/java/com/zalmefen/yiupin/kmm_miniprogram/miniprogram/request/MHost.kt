/*
 * Host for m.shop.example. getData always returns null, so callers must read model.result
 * themselves.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

object MHost: IHost {
    override fun getHost(): String {
        return "m.shop.example"
    }

    override fun getData(model: NetModel): Map<*, *>? {
        return null
    }
}
