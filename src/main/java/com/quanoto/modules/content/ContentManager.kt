/*
 * Fetches a text content entry by key and hands the parsed TextContentModel to a callback. The GET
 * request carries the key and the current time as headers and runs in a coroutine on the app
 * scope. The response body is parsed as JSON, and when parsing gives no model the whole response
 * is logged instead.
 */
package com.quanoto.modules.content

import android.util.Log
import app.json2.JsonParser
import app.share.AppContextHolder
import app.util.DateUtils
import app.util.PreferenceUtils
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.ext.JsonResponseParser
import com.quanoto.modules.net.ext.awaitRequest
import kotlinx.coroutines.launch

object ContentManager {
    fun getTextContent(key: String?, onSuccess: ((TextContentModel) -> Unit)?) {
        val cache = false
        val onFail: (() -> Unit)? = null
        val netRequest = NetRequest<String>("GET", NetConfig.getMHost(""), "/publishModule/getPublishContentByKey.html")
        netRequest.headers = mapOf(
            "key" to key,
            "_" to DateUtils.getCurrentTime().toString(),
        )
        AppContextHolder.scope().launch {
            val res = awaitRequest(netRequest,
                JsonResponseParser(String::class.java))
            val result = res.result
            val kCachePreKey = "content_cache_"
            val key = key
            if (cache) {
                PreferenceUtils.putStringWithContext("$kCachePreKey$key", result)
            }
            // Any parse error becomes null, which routes to the failure branch rather than the
            // callback.
            val model = try {
                JsonParser.parseObject(result, TextContentModel::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (model != null) {
                // The callback runs inside the coroutine, on whatever dispatcher the app scope
                // uses.
                onSuccess?.invoke(model)
            } else {
                Log.e("ContentManager", "onResponseFailure: ${res}")
                onFail?.invoke()
            }
        }
    }
}
