/*
 * Holds the home-page dialog actions that the callbacks call back into. updateUserInfo sends an
 * update_user_info action through the JsBridge service with a FloatDialogCallback that holds a
 * reference back to this instance. showMarketingDialog reports the marketing window URL with the
 * encoded response and saves the updated display count, and openAuthorizeWechat reports an
 * authorisation dialog URL. It keeps no state of its own; each method looks up its services in
 * ConfigHolder when called.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import data.StorageBackend
import com.alibaba.motu.crashreporter.p_2
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.model.MarketingLocalModel
import config.ConfigHolder
import bridgeapi.JsBridge
import jsonext.toJsonElement
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.crashreport.CrashReportListener

class HomeDialogLogic {

    companion object

    fun showMarketingDialog(map: Map<String, Any?>, key: String, model: MarketingLocalModel) {
        try {
            val url =  "https://m.shop.example/native/dialog/marketing_window?queue=true"
            // The response map is turned into one JSON string and sent as the only data entry.
            val data = Json.encodeToString(map.toJsonElement())
            // Mutates the caller's model, so the saved JSON already counts this display: a model
            // read back with 1 is saved with 2.
            model.showCount = model.showCount.plus(1)
            val localModel = JSONExt.getJson().encodeToString(model)
            (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(
                p_2(
                    url, mapOf(
                        Pair("data", data),
                    )
                )
            )
            (ConfigHolder.instance.services[StorageBackend::class] as? StorageBackend)?.putValue(key, localModel)
        } catch (e: Throwable) {
            // Any failure in encoding or reporting is printed and swallowed, and the storage write
            // is then skipped.
            e.printStackTrace()
        }

    }

    /**
     * Opens the WeChat authorisation dialog when the user's shopAuthorizationInfo has no
     * weChatEmpower yet.
     */
    fun openAuthorizeWechat(user: Map<*, *>) {
        val authorization = user["shopAuthorizationInfo"] as? Map<*, *>
        // Compared with true itself, so a missing authorisation map, a missing key, false or a
        // non-boolean value all trigger the report.
        if (authorization?.get("weChatEmpower") != true) {
            (ConfigHolder.instance.services[CrashReportListener::class] as? CrashReportListener)?.report(
                p_2("https://m.shop.example/native/dialog/wechat_empower?queue=true")
            )
        }
    }

    /**
     * @param showGuide 是否展示首页引导页面
     * @param onSelectClick 点击回调
     */
    fun updateUserInfo(
        showGuide: Boolean,
        onSelectClick: ((Map<String, Any>) -> Unit)?
    ) {
        "update_user_info".let { action ->
            (ConfigHolder.instance.services[JsBridge::class] as? JsBridge)?.handle(
                mapOf(Pair("action", action)),
                FloatDialogCallback(
                    homeDialogLogic = this@HomeDialogLogic,
                    showGuide = showGuide,
                    onSelectClick = onSelectClick
                )

            )
        }
    }
}
