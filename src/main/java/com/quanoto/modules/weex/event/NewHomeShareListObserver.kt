/*
 * Handles the topicListShare bridge call. Registered shopkeepers are sent to a share interdiction
 * dialog and get a failed reply. Otherwise, when batchSave is absent or true and the
 * batchSaveGoods switch allows it, a native share-select dialog opens with the params as query
 * parameters. In every other case MainHelper.handleShareOrShelves does the work and
 * ShareListCallback replies. Each path replies with an isSuccess flag that is 1 only on success.
 */
package com.quanoto.modules.weex.event

import android.content.Context
import app.account.AccountService
import app.crop.task.AppRouter
import app.jsbridge.BridgeHelper
import app.share.KulaShareUtils
import app.ui.callback.Callbacks
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.main.manager.MainHelper
import com.allania.star.sdk.jsbridge.listener.JsObserver
import kotlin.jvm.internal.Ref
import service.ServiceRouter

open class NewHomeShareListObserver : JsObserver {
    override fun getJsMethod(): String {
        return "topicListShare"
    }

    override fun onEvent(context: Context?, index: Int, params: JSONObject?, callback: JsCallback?) {
        val result = Ref.ObjectRef<JSONObject>().apply {
            element = JSONObject()
            element!!.put("isSuccess", 0)
        }
        val shopkeerService = ServiceRouter.getService(AccountService::class.java)
        val user = shopkeerService?.user
        // Counts as a shopkeeper only when the service and the user both exist and the user is
        // registered as one.
        val isShopkeeper = shopkeerService != null && user != null && user.isRegisterShopkeeper
        if (isShopkeeper) {
            val responder = AppRouter(context)
                    .route("https://m.shop.example/native/dialog/interdiction?source=share")
            responder.start()

            callback?.onCallback(context, index, result.element)
            return
        }

        if (context != null && params != null) {

            if (params.getBoolean("batchSave") ?: true) {
                // Defaults to true, so batch saving stays on when there is no switch config or no
                // batchSaveGoods entry.
                var batchSaveGoods: Any = true
                // Code switches are loaded lazily, only once
                if (!BridgeHelper.initialized) {
                    // Double-checked under a class lock so that concurrent calls load the switches
                    // at most once.
                    synchronized(BridgeHelper::class.java) {
                        if (!BridgeHelper.initialized) {
                            BridgeHelper.loadMobileSwitch()
                            BridgeHelper.initialized = true
                        }
                    }
                }
                val codeSwitches = BridgeHelper.switchConfig
                if (codeSwitches != null) {
                    val switchValue = codeSwitches["batchSaveGoods"]
                    if (switchValue != null) {
                        batchSaveGoods = switchValue
                    }
                }
                // The switch value must be a Boolean for this cast.
                if (batchSaveGoods as Boolean) {
                    AppRouter(context)
                            .route(KulaShareUtils.appendQueryParams("native://sp.shop.example/native/dialog/share_select", params)).start()
                    result.element!!.put("isSuccess", 1)

                    callback?.onCallback(context, index, result.element)
                    return
                }
            }

            // Missing flags default to isShopList true, showUpdate true and newShare false.
            val isShopList = params.getBoolean("isShopList") ?: true
            val showUpdate = params.getBoolean("showUpdate") ?: true
            val newShare = params.getBoolean("newShare") ?: false
            val shareListCallback = ShareListCallback(result, callback, context, index)
            MainHelper.handleShareOrShelves(context, params, isShopList, showUpdate, newShare, shareListCallback)
        } else {
            callback?.onCallback(context, index, result.element)
        }
    }

    /**
     * Turns MainHelper's outcome into the bridge reply: success sets isSuccess to 1 before
     * replying, and failure replies with the untouched 0.
     */
    class ShareListCallback(
        val result: Ref.ObjectRef<JSONObject>?,
        val callback: JsCallback?,
        val context: Context?,
        val index: Int
    ) : Callbacks.Callback2<String> {
        override fun onSuccess(value: String?) {
            result!!.element!!.put("isSuccess", 1)
            callback?.onCallback(context, index, result.element)
        }

        override fun onFail(errorCode: Int, errorMessage: String?) {
            callback?.onCallback(context, index, result!!.element)
        }
    }
}
