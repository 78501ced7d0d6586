/*
 * Implements the shop variant of the WeChat ID upload. It adds a cancel handler that asks for
 * confirmation, and it sends the ID to the store-info modify endpoint, parsing the response body
 * into EditResult. On success it shows a toast, writes the ID into the cached shopkeeper info, and
 * then calls onSuccess. A success flag that is not true, or a transport failure, shows a toast and
 * calls onFail instead. The listener callbacks are the only way the caller learns the outcome.
 */
package com.quanoto.modules.unifiedIdentity

import android.view.View
import android.widget.Toast

import com.zalmefen.yiupin.R
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoSimpleParser
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.star.shopkeeper.module.home.manager.ShopKeeperManager
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import com.quanoto.base.util.ToastUtils

class ShopUploadWechatId : BaseUploadWechatId() {

    /**
     * The listener is set after super.initView, so it replaces any click listener the base class
     * put on the same view.
     */
    override fun initView(view: View, dialogControl: BaseDialogControl) {
        super.initView(view, dialogControl)
        view.findViewById<View>(R.id.a_s).setOnClickListener {
            PromptWeChatIdDialog.showCloseDialog(dialogControl)
            dialogControl.context.applicationContext.dotUTClick("upload-shop-wx", "cancel", "nil");
        }
    }

    override fun uploadWechatId(wechatId: String, listener: BaseUploadWechatId.IUploadListener?) {
        // wxName is the only parameter sent. The ID is not trimmed or checked here, because the
        // calling dialog already rejects empty input.
        val params: MutableMap<String, String> = hashMapOf("wxName" to wechatId)
        val requestBuilder = QuanotoRequestBuilder<Any>()
        requestBuilder.host = NetConfig.sSpHost
        requestBuilder.path = "/api/storeInfo/modify"
        requestBuilder.params = params
        // The parser turns the raw body into an EditResult, which onResponseSuccess then casts
        // back.
        requestBuilder.parser = object : QuanotoSimpleParser<Any?>() {
            override fun onSimpleParse(s: String): Any {
                return JSON.parseObject(s, EditResult::class.java)
            }
        }
        requestBuilder.listener = object : QuanotoRequestEngine.OnResponseListener<Any> {
            override fun onResponseSuccess(entity: Any?) {
                // A null entity and a false or missing success flag both take the failure branch.
                val entity = entity as EditResult?
                if (entity?.success == true) {
                    ToastUtils.show("微信号已上传至空间-设置", Toast.LENGTH_SHORT)
                    // 更新本地缓存
                    ShopKeeperManager.updateShopkeeperInfo(
                        null, null, null,
                        null, null, null,
                        wechatId, null
                    )
                    listener?.onSuccess()
                } else {
                    ToastUtils.show("微信号上传失败", Toast.LENGTH_SHORT)
                    listener?.onFail()
                }
            }

            // The server's message is shown exactly as given, and the listener is told the upload
            // failed.
            override fun onResponseFailure(errorCode: Int, errorMsg: String?, errCodeMsg: Any?) {
                ToastUtils.show(errorMsg, Toast.LENGTH_SHORT)
                listener?.onFail()
            }
        }
        // A new engine is created for every upload. The request method is set before the request
        // is executed.
        val engine = QuanotoRequestEngine()
        engine.addRequestMethod(requestBuilder, "GET")
        engine.executeOkHttpRequest(requestBuilder)
    }

    /**
     * UploadWeChatIdDialog returns this value as its own spmB.
     */
    override val spmB: String
        get() = "upload-shop-wx"
}
