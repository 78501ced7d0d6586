/*
 * Handles the "openMiniProgram" JavaScript call on top of BaseCallbackObserver. onHandleEvent
 * checks the context and event, then parses the event's params string into a MiniProgramModel. For
 * type "wechat" it registers the stored callback in WebCallbackRegistry and launches the mini
 * program. Other types, and input that fails these checks, are answered at once through
 * errorCallback.
 */
package com.allania.star.sdk.jsbridge.event.mini

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.allania.star.sdk.jsbridge.event.common.BaseCallbackObserver
import com.allania.star.sdk.webview.WebCallbackRegistry
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.json2.JsonParser
import app.util.DebugLog
import service.ServiceRouter
import settings.SettingsProvider

class OpenMiniProgramObserver : BaseCallbackObserver() {
    companion object {
        const val METHOD_OPEN_MINI_PROGRAM = "openMiniProgram"
    }

    override fun onHandleEvent(context: Context?, event: JSONObject?) {
        context ?: let {
            errorCallback("context is null")
            DebugLog.logErrorTag(METHOD_OPEN_MINI_PROGRAM, "onHandleEvent: context is null")
            return
        }

        event ?: let {
            errorCallback("context is null")
            DebugLog.logErrorTag(METHOD_OPEN_MINI_PROGRAM, "onHandleEvent: context is null")
            return
        }

        DebugLog.logErrorTag(METHOD_OPEN_MINI_PROGRAM, "onHandleEvent: event = ${event.toJSONString()}")
        val type = event.getString("type") ?: ""
        val params = event.getString("params") ?: ""

        // Any Throwable from parsing becomes null, so it is reported below as a params error.
        val miniProgramModel = try {
            JsonParser.parseObject(params, MiniProgramModel::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            DebugLog.logErrorTag(METHOD_OPEN_MINI_PROGRAM, "onHandleEvent: paramsJson error paramsJson = $params")
            null
        }

        if (miniProgramModel == null) {
            errorCallback("event.params is null")
            return
        }

        if (type == "wechat") {
            // The callback is registered, not answered, so the page hears back only through the
            // registry; errorCallback is not called on this path.
            this.callback?.let {
                WebCallbackRegistry.register(METHOD_OPEN_MINI_PROGRAM, it)
            }
            openWechatMiniProgram(context, miniProgramModel)
        } else {
            errorCallback("not support current type = $type")
            DebugLog.logErrorTag(METHOD_OPEN_MINI_PROGRAM, "onHandleEvent: not support current type = $type")
        }
    }

    override fun getJsMethod(): String {
        return METHOD_OPEN_MINI_PROGRAM
    }

    private fun openWechatMiniProgram(context: Context, miniProgramModel: MiniProgramModel) {
        // The API is created with the app key from SettingsProvider, not the model's appId, which
        // becomes the request's userName.
        val iwxapi = WXAPIFactory.createWXAPI(context, ServiceRouter.getService(SettingsProvider::class.java).appKey)

        // The request gets the path only when it is non-empty. The type string maps to the SDK's
        // number: "preview" gives 2, "test" gives 1, and "release", null or any other value gives
        // 0.
        val req = WXLaunchMiniProgram.Req()
        // 填小程序原始 ID
        req.userName = miniProgramModel.appId
        // 拉起小程序页面的可带参路径
        miniProgramModel.path?.let {
            if (it.isNotEmpty()) {
                req.path = miniProgramModel.path
            }
        }
        // 可选打开 开发版 体验版和正式版
        req.miniprogramType = when(miniProgramModel.miniprogramType) {
            "preview" -> 2
            "test" -> 1
            else -> 0
        }
        iwxapi.sendReq(req)
    }
}
