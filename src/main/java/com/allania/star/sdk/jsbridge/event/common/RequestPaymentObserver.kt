/*
 * Handles the "requestPayment" JavaScript call by starting a WeChat payment. The page's callback
 * is stored in WebCallbackRegistry under METHOD_PAY instead of being answered here, so the payment
 * result has to come back through that registry. Only payType "wechat" gets a handler; for other
 * types the method returns right after registering the callback.
 */
package com.allania.star.sdk.jsbridge.event.common

import android.content.Context
import android.widget.Toast
import base.WechatPayHandler
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.allania.star.sdk.jsbridge.listener.JsObserver
import com.allania.star.sdk.webview.WebCallbackRegistry
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.ToastUtils

class RequestPaymentObserver : JsObserver {
    companion object {
        const val METHOD_PAY = "requestPayment"
    }

    override fun onEvent(context: Context?, msgId: Int, params: JSONObject?, callback: JsCallback?) {
        // A null context or null params returns before registration, so the page's callback is
        // never stored.
        val safeContext = context ?: return
        if (params == null) {
            return
        }
        val type: String = params.getString("payType")
        val payParams: JSONObject? = params.getJSONObject("params")
        val payHandler = if (type == "wechat") WechatPayHandler() else null
        if (callback != null) {
            WebCallbackRegistry.register(METHOD_PAY, callback)
        }
        payHandler ?: return
        // Each PayReq field below is copied from the matching lowercase key with toString, so a
        // missing key becomes the text "null".
        val payMap: Map<String, Any?> = payParams!!
        val appId = payMap["appid"].toString()
        val api: IWXAPI = WXAPIFactory.createWXAPI(safeContext.applicationContext, appId)
        // Without WeChat installed, the user sees a toast and no request is sent, while the
        // registered callback stays in the registry.
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast(safeContext.resources.getString(R.string.base_string_not_install_wechat), Toast.LENGTH_SHORT)
        } else {
            api.registerApp(appId)
            val request = PayReq()
            request.appId = appId
            request.partnerId = payMap["partnerid"].toString()
            request.prepayId = payMap["prepayid"].toString()
            request.packageValue = payMap["package"].toString()
            request.nonceStr = payMap["noncestr"].toString()
            request.timeStamp = payMap["timestamp"].toString()
            request.sign = payMap["sign"].toString()
            api.sendReq(request)
        }
    }

    override fun getJsMethod(): String {
        return METHOD_PAY
    }
}
