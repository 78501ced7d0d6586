/*
 * Collects request settings and produces an AbstractRequest. requestType picks the implementation,
 * and build assigns every setting onto it. Changes to the builder after build do not reach the
 * request already built.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request

import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor.KtorRequest

class RequestBuilder {
    var scheme: String = "https"
    /**
     * When withHost is not called, SpHost is the host.
     */
    var host: IHost = SpHost
    var path: String = ""
    var url: String = ""
    var method: String = "get"
    var params: Any? = null
    var callback: IDataRequestListener? = null
    /**
     * This replaces AbstractRequest's 8000 default in every built request.
     */
    var timeout: Int = 15000
    var ext: Map<String, Any?>? = null

    companion object

    /**请求类型, 1为Ktor请求*/
    var requestType = 0

    fun build(): AbstractRequest {
        // Any value other than 1, including the default 0, gives a YiupinRequest.
        val request: AbstractRequest = when(requestType){
            1->{
                KtorRequest()
            }
            else-> {
                YiupinRequest()
            }
        }
        request.also {
            it.scheme = scheme
            it.host = host
            it.path = path
            it.url = url
            it.method = method
            it.params = params
            it.timeout = timeout
            // useCache is always false on built requests. The builder has no setting for it.
            it.useCache = false
            it.ext = ext
            it.callback = callback
        }
        return request
    }

    /**
     * The with* methods return this for chaining. scheme, url, params, timeout, ext and
     * requestType are set as properties instead.
     */
    fun withCallBack(callback: IDataRequestListener): RequestBuilder {
        this.callback = callback
        return this
    }

    fun withMethod(method: String): RequestBuilder {
        this.method = method
        return this
    }

    fun withPath(path: String): RequestBuilder {
        this.path = path
        return this
    }

    fun withHost(host: IHost): RequestBuilder {
        this.host = host
        return this
    }
}
