/*
 * Starts a WeChat payment from a parameter map. It returns false and shows a toast when WeChat is
 * not installed; otherwise it returns the result of sendReq.
 */
package com.quanoto.modules.pay

import android.content.Context
import com.quanoto.base.R
import com.quanoto.base.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatPay : IPay {
    override fun pay(context: Context, params: Map<String, Any>): Boolean {
        // A missing key becomes the text "null" because toString is called on a nullable value.
        val appid = params["appid"].toString()
        val api = WXAPIFactory.createWXAPI(context.applicationContext, appid)
        if (!api.isWXAppInstalled) {
            ToastUtils.show(context.resources.getString(R.string.base_string_not_install_wechat), 0)
            return false
        }
        // Registration happens only after the install check and before the request is sent.
        api.registerApp(appid)
        val req = PayReq()
        req.appId = appid
        req.partnerId = params["partnerid"].toString()
        req.prepayId = params["prepayid"].toString()
        req.packageValue = params["package"].toString()
        req.nonceStr = params["noncestr"].toString()
        req.timeStamp = params["timestamp"].toString()
        req.sign = params["sign"].toString()
        return api.sendReq(req)
    }
}
