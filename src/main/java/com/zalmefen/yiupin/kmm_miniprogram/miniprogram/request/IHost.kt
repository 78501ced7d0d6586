/*
 * Names a host and how to extract its payload Map from a response.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel

interface IHost {
    fun getHost(): String

    fun getData(model: NetModel): Map<*, *>?
}
