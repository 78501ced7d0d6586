/*
 * Contract for asynchronous results from platform calls: one success path, one error path.
 */
package com.zalmefen.yiupin.kmm.platform_apis

interface ApiCallBack {
    fun onResult(data: Any?)

    fun onError(errorCode: String, message: String?, data: Any?)
}
