/*
 * Adapts a platform ApiCallBack to the JS bridge's JsCallback interface. Only the result object is
 * passed on; the context and callback id are dropped.
 */
package com.quanoto.app.kotlin.plugin

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.allania.star.sdk.webview.WebJsManagerV2

class ApiJsCallback(val callBack: ApiCallBack) : JsCallback {
    override fun onCallback(context: Context?, callbackId: Int, result: JSONObject?) {
        callBack.onResult(result)
    }

    override fun getWebJsManager(): WebJsManagerV2? {
        return null
    }

}
