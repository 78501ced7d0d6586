/*
 * Routes a native call from shared code by its action name. A matching NativePlugin handles it
 * first; if there is none, a JsObserver found for that action handles it; if neither exists, the
 * caller gets false. Results and errors go through a wrapper that passes them on to the caller's
 * callback only when one was given.
 */
package com.quanoto.app.container

import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi
import com.quanoto.app.kotlin.plugin.NativePlugin
import com.quanoto.base.util.ActivityUtils
import com.allania.star.sdk.jsbridge.listener.JsObserver

class KMMNativeApi(): NativeApi {
    val plugin = NativePlugin()
    override fun callMethod(
        params: Map<String, Any?>,
        back: ApiCallBack?
    ) {
        val callBack = object : ApiCallBack {
            override fun onError(errorCode: String, errorMsg: String?, data: Any?) {
                back?.onError(errorCode, errorMsg, data)
            }

            override fun onResult(data: Any?) {
                back?.onResult(data)
            }
        }
        // A missing action turns into the string "null", which then finds no handler.
        val action = params["action"].toString()
        val params = params["params"] as Map<String, Any?>?
        val pl = NativePlugin.pluginMap[action]
        pl?.action(action, params, callBack)

        if (pl != null) {
            return
        }

        // 没有对应的原生插件时, 交给 JsObserver 处理
        val jsObserver: JsObserver? = NativePlugin.sJsManager.findJsObserver(action)
        jsObserver?.onEvent(
            ActivityUtils.getTopActivity(), 0,
            JSONObject(params ?: emptyMap()),
            { _, _, result -> callBack.onResult(result) }
        )
        if (jsObserver == null) {
            callBack.onResult(false)
        }
    }

}
