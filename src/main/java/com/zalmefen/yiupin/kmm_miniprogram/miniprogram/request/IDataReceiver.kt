/*
 * Receives a request's outcome tagged with its key, so one receiver can tell several requests
 * apart.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel

interface IDataReceiver<D> {
    fun receiveData(key: String, data: D)

    fun requestFailed(key: String, errorModel: NetErrorModel)
}
