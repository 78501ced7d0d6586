/*
 * Handles the "showPlusPriceSheet" JavaScript call by choosing a route from the logged-in user's
 * account state. Registered shopkeepers go to a web product-detail page for the event's goodsId
 * and get a default callback at once. Everyone else gets a native raise-layer screen, which
 * receives the event JSON as an extra and reports back through startForResult. Every path,
 * including a failed route, ends in doCallback, which turns a ShowPlusPriceSheetCallback into JSON
 * for the page.
 */
package com.allania.star.modules.raiselayer

import app.account.AccountService
import android.app.Activity
import android.content.Context
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.quanoto.base.service.login.model.User
import com.allania.base.raiselayer.jsbridge.model.ShowPlusPriceSheetCallback
import com.allania.base.raiselayer.model.RaiseModel
import com.allania.star.sdk.jsbridge.listener.JsObserver
import app.util.DebugLog
import app.crop.task.AppRouter
import service.ServiceRouter
import app.lorbeto.getStackTraceString
import app.crop.task.RouterRequestBuilder

class JsObserverShowPlusPriceSheet : JsObserver {
    companion object {
        /**
         * These are the default fastjson parser features with UseBigDecimal cleared, so decimals
         * in the reply parse back as floating-point values, not BigDecimal.
         */
        private val disableDecimalFeature = JSON.DEFAULT_PARSER_FEATURE and Feature.UseBigDecimal.mask.inv()
    }

    /**
     * Round-trips the callback through a JSON string to get a JSONObject. With no callback
     * argument it sends a default instance, and any serialization or cast failure is dropped
     * without a reply.
     */
    private fun doCallback(context: Context?, msgId: Int, jsCallback: JsCallback?, callback: ShowPlusPriceSheetCallback = ShowPlusPriceSheetCallback()) {
        if (jsCallback != null) {
            try {
                jsCallback.onCallback(context, msgId, JSON.parse(JSON.toJSONString(callback), disableDecimalFeature) as JSONObject)
            } catch (e: Exception) {
            }
        }
    }

    override fun onEvent(context: Context?, msgId: Int, event: JSONObject?, jsCallback: JsCallback?) {
        val accountService: AccountService? = ServiceRouter.getService(AccountService::class.java)
        val user: User? = accountService?.user
        // This is false when the account service or the user is missing, so guests take the native
        // sheet branch.
        val isShopkeeper: Boolean = accountService != null && user != null && user.isRegisterShopkeeper

        if (isShopkeeper) {
            AppRouter(context).route("http://m.store.example/product/detail.html?goodsId=" + event?.getString("goodsId")).start()
            doCallback(context, msgId, jsCallback)
        } else {
            try {
                val params = event?.toJSONString()
                val routeBuilder = AppRouter(context).routeNative("/native/raise/riaselayer")
                routeBuilder.putExtra<RouterRequestBuilder>("raise_info_object", params)
                routeBuilder.startForResult { requestCode, resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val callback = ShowPlusPriceSheetCallback()
                        callback.isSuccess = 1

                        // A missing extra becomes an empty string before it is passed to
                        // RaiseModel.fromJson.
                        val stringExtra = data.getStringExtra("raise_info_object")
                        val raise = RaiseModel.fromJson(stringExtra ?: "")
                        callback.result = raise

                        doCallback(context, msgId, jsCallback, callback)
                    } else {
                        // A cancelled or failed result still replies, using the default callback.
                        doCallback(context, msgId, jsCallback)
                    }
                }
            } catch (e: Exception) {
                DebugLog.logErrorTag("showPlusPriceSheet", "event = $event, showPlusPriceSheet error + " + e.message + getStackTraceString(e))
                doCallback(context, msgId, jsCallback)
            }

        }
    }

    override fun getJsMethod(): String {
        return "showPlusPriceSheet"
    }
}
