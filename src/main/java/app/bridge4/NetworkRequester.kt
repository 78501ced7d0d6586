/*
 * Adapts HttpRequester onto RequestEngine. Each request call builds a fresh NetRequest and
 * attaches a parser chosen by extParams, plus a RequestCallback2 wrapping the listener. It then
 * sends the request with get2 or post. The parser turns response text into a QuanotoResponse, and
 * the callback reports the outcome to the listener.
 */
package app.bridge4

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.RequestHelper
import com.quanoto.modules.net.ResponseParser
import net.rentarex.ApiStatus
import net.rentarex.CacheResult
import net.rentarex.HttpRequester
import net.rentarex.RequestListener

class NetworkRequester : HttpRequester {
    override fun request(url: String, method: String, headers: Map<String, String>?, params: Any?, timeout: Int, cacheable: Boolean, extParams: Map<String, Any>?, listener: RequestListener?) {
        val engine = RequestEngine()
        val request = NetRequest<Any>()
        request.connectTimeout = timeout.toLong()
        request.url = url
        request.cacheEnabled = cacheable
        // Only an exact "get" with map params fills params; every other params value is stored in
        // tag instead.
        if ("get" == method && params is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val pms: Map<String?, String?> = params as Map<String?, String?>
            request.params = pms
        } else {
            request.tag = params
        }
        request.headers = headers
        request.parser = object : ResponseParser<Any>() {
            override fun parse(mResult: String?): QuanotoResponse<Any> {
                val response = QuanotoResponse<Any>()
                try {
                    // With no extParams the comparison is against "map" and fails, so the body is
                    // parsed; only ext_type_callback equal to "string" keeps the raw text as the
                    // result.
                    if ("string" == if (extParams != null) extParams["ext_type_callback"] else "map") {
                        response.mResult = mResult
                    } else {
                        // Clearing UseBigDecimal from the default features makes fastjson read
                        // decimals as Double; a top-level array or invalid JSON throws here and is
                        // handed to fillParseError.
                        val body = JSON.parse(mResult, JSON.DEFAULT_PARSER_FEATURE and Feature.UseBigDecimal.mask.inv()) as JSONObject
                        response.mCode = body.getIntValue("code")
                        response.mMsg = body.getString("msg")
                        response.mResult = body
                    }
                } catch (e: Exception) {
                    fillParseError(response, e)
                }
                return response
            }
        }
        request.callback = RequestCallback2(listener)
        // The comparison is case-sensitive: anything except "get", e.g. "GET", is sent with post.
        if (method == "get") {
            engine.get2(request)
        } else {
            engine.post(request)
        }
    }

    override fun getHeaders(): Map<String, String?> {
        @Suppress("UNCHECKED_CAST")
        return RequestHelper.commonParams() as Map<String, String?>
    }

    /**
     * Forwards engine results to the listener: errors go as ApiStatus with code, message and cache
     * flag, and successes as CacheResult; a null listener drops both.
     */
    class RequestCallback2 constructor(private val listener: RequestListener?) : RequestEngine.ResponseCallback<Any>() {
        override fun handleError(code: Int, msg: String?, data: Any?, fromCache: Boolean) {
            val status = ApiStatus(code, msg, fromCache)
            listener?.onStatus(status)
        }

        override fun handleSuccess(data: Any?, fromCache: Boolean) {
            val result = CacheResult(data, fromCache)
            listener?.onResult(result)
        }
    }
}
