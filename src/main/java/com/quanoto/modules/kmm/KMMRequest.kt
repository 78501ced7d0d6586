/*
 * Carries a platform request through the app's network engine. request() fills a
 * QuanotoRequestBuilder from its arguments and attaches a parser that turns the response text into
 * a QuanotoResponse. It also attaches a listener that wraps engine success and failure as NetModel
 * and NetErrorModel for the caller's IRequestListener. The request is sent as GET only when method
 * is exactly lowercase "get"; any other value is sent as POST.
 */
package com.quanoto.modules.kmm

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequest
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequestListener
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.request.NetModel
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.QuanotoParser
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.RequestUtils

class KMMRequest : IRequest {
    override fun buildCommonHeaders(): Map<String, String> {
        return RequestUtils.buildParams(true)
    }

    override fun request(
        url: String,
        method: String,
        headers: Map<String, String>?,
        body: Any?,
        connectionTimeOut: Int,
        cache: Boolean,
        ext: Map<String, Any>?,
        listener: IRequestListener
    ) {
        val requestEngine = QuanotoRequestEngine()
        val requestBuilder = QuanotoRequestBuilder<Any>()
        requestBuilder.mConnectionTimeOut = connectionTimeOut.toLong()
        requestBuilder.url = url
        requestBuilder.cache = cache
        // Only a GET with a Map body sends it as query params. A GET with a non-map body, and
        // every POST, puts it in the request body. The match is case-sensitive, so "GET" takes the
        // body branch here and is sent as POST below.
        if ("get" == method && body is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            requestBuilder.params = body as Map<String, String>
        } else {
            requestBuilder.body = body
        }
        requestBuilder.headers = headers
        requestBuilder.parser = object : QuanotoParser<Any>() {
            override fun onParse(mResult: String?): QuanotoResponse<Any> {
                var quanotoResponse = QuanotoResponse<Any>()
                try {
                    // Only ext_type_callback equal to "string" returns the raw text unparsed. If
                    // the key is absent or holds any other value, the text is parsed as JSON.
                    if ("string" == (ext?.get("ext_type_callback") ?: "map")) {
                        quanotoResponse.mResult = mResult
                    } else {
                        // Parse with the default features, but without BigDecimal numbers
                        val any = JSON.parse(mResult, JSON.DEFAULT_PARSER_FEATURE and Feature.UseBigDecimal.mask.inv())
                        // A top-level array or scalar makes this cast throw, and so does malformed
                        // text during parsing; the catch turns either into a parse-exception
                        // response. A missing "code" reads as 0 through getIntValue.
                        val jsonObject = any as JSONObject
                        quanotoResponse.mCode = jsonObject.getIntValue("code")
                        quanotoResponse.mMsg = jsonObject.getString("msg")
                        quanotoResponse.mResult = jsonObject
                    }
                } catch (e: java.lang.Exception) {
                    // Parse failures are handed back as a response value rather than thrown out of
                    // onParse.
                    quanotoResponse = buildParseExceptionResponse(quanotoResponse, e)
                }
                return quanotoResponse
            }
        }
        requestBuilder.listener = object :
            QuanotoRequestEngine.OnResponseWithCacheListener<Any>() {
            override fun onResponseFailure(
                code: Int,
                msg: String?,
                result: Any?,
                isStop: Boolean
            ) {
                // The isStop flag passes through unchanged into the error model.
                val netErrorModel = NetErrorModel(code, msg, isStop)
                listener?.failed(netErrorModel)
            }

            override fun onResponseSuccess(result: Any?, fromCache: Boolean) {
                // fromCache tells the caller whether this result was served from cache rather than
                // the network.
                val netModel = NetModel(result, fromCache)
                listener?.success(netModel)
            }
        }
        // Each branch sets the verb on the builder before executing it.
        if (method == "get") {
            requestEngine.addRequestMethod(requestBuilder, "GET")
            requestEngine.executeOkHttpRequest(requestBuilder)
        } else {
            requestEngine.addRequestMethod(requestBuilder, "POST")
            requestEngine.executeOkHttpRequest(requestBuilder)
        }
    }
}
