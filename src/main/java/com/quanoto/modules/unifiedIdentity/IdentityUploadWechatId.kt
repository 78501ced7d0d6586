/*
 * Identity-verification version of the WeChat ID upload. initView shows one view and wires a
 * cancel control that opens a confirmation dialog and logs a click. In that dialog, the negative
 * button dismisses it and closes the host dialog, while the positive button only dismisses it.
 * uploadWechatId sends the ID to the save endpoint as a GET request and parses the JSON success
 * flag, code and desc. On success it shows a toast, broadcasts a refresh event and calls the
 * listener. On failure it toasts the error and calls onFail.
 */
package com.quanoto.modules.unifiedIdentity

import android.view.View
import android.widget.Toast
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.ToastUtils
import app.jsbridge.BridgeHelper
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.dialog.CommonDialogFactory
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.QuanotoParser
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.dotUTClick
import kotlin.Pair

class IdentityUploadWechatId : BaseUploadWechatId() {
    override val spmB: String
        get() = "homepage-identity-wx"

    override fun initView(view: View, dialogControl: BaseDialogControl) {
        super.initView(view, dialogControl)
        BridgeHelper.setVisible(view.findViewById(R.id.ab6), true)
        view.findViewById<View>(R.id.a_s).setOnClickListener(View.OnClickListener {
            val commonDialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsDialog(
                dialogControl.context, "确认放弃输入认证微信号？",
                "不输入认证微信号将无法完成身份认证", "确认", "继续输入"
            )
            commonDialog.negativeBtn.setOnClickListener(View.OnClickListener {
                commonDialog.dismiss()
                dialogControl.close()
            })
            commonDialog.positiveBtn.setOnClickListener(View.OnClickListener { commonDialog.dismiss() })
            commonDialog.show()
            // The click is logged with the same string that spmB returns.
            dialogControl.context.getApplicationContext().dotUTClick(
                "homepage-identity-wx", "cancel", "nil"
            )
        })
    }

    override fun uploadWechatId(wechatId: String, listener: IUploadListener?) {
        val map = HashMap<String, String>()
        // accountWxNo is the only request parameter.
        map["accountWxNo"] = wechatId


        val builder = QuanotoRequestBuilder<Boolean?>()
        builder.host = NetConfig.sSpHost
        builder.path = "/api/shop/wechat/saveWxNoInfo"
        builder.params = map
        builder.parser = object : QuanotoParser<Boolean?>() {
                // A true success flag takes code and desc from the JSON. A false flag keeps desc
                // but forces the code to -1. In both cases mResult holds the success flag.
                override fun onParse(jsonResp: String?): QuanotoResponse<Boolean?> {
                    val quanotoResponse = QuanotoResponse<Boolean?>()
                    val jsonObject = JSON.parseObject(jsonResp)
                    val success = jsonObject.getBoolean("success")
                    quanotoResponse.mResult = success
                    if (success) {
                        quanotoResponse.mCode = jsonObject.getIntValue("code")
                        quanotoResponse.mMsg = jsonObject.getString("desc")
                    } else {
                        quanotoResponse.mCode = -1
                        quanotoResponse.mMsg = jsonObject.getString("desc")
                    }
                    return quanotoResponse
                }
            }
        builder.listener = object : QuanotoRequestEngine.OnResponseListener<Boolean?> {
                // The server or network error message is shown as-is before the optional listener
                // is told.
                override fun onResponseFailure(errorCode: Int, errorMsg: String?, o: Any?) {
                    ToastUtils.show(errorMsg, Toast.LENGTH_SHORT)
                    listener?.onFail()
                }

                override fun onResponseSuccess(quanotoResponse: Boolean?) {
                    ToastUtils.show("认证微信号已填写", Toast.LENGTH_SHORT)
                    // Broadcasts a "bizEvent" with biz set to "refresh" before the optional
                    // listener's onSuccess runs.
                    EventApi.notifyEvent("bizEvent", mapOf(Pair("biz", "refresh")))
                    listener?.onSuccess()
                }
            }
        val engine = QuanotoRequestEngine()
        // The method must be set on the builder before executeOkHttpRequest sends it.
        engine.addRequestMethod(builder, "GET")
        engine.executeOkHttpRequest(builder)
    }
}
