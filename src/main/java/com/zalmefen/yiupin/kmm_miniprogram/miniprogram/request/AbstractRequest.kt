/*
 * Holds what a request needs: host, path, params, method, timeout, ext and callback.
 * RequestBuilder.build fills these in before startRequest is called.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

/**
 * 数据请求
 */
abstract class AbstractRequest {
    var scheme: String = "https"
    var host: IHost = SpHost
    var path: String = ""
    var url: String = ""
    var method: String = "get"
    var params: Any? = null
    /**
     * RequestBuilder always overwrites this with its own timeout.
     */
    var timeout: Int = 8000
    /**
     * 是否加载缓存
     */
    var useCache: Boolean = false

    var ext: Map<String, Any?>? = null

    var callback: IDataRequestListener? = null

    abstract fun startRequest()
}
