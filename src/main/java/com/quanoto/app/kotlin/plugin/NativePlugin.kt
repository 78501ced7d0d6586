/*
 * Holds the shared static state of the native plugin layer: one JS bridge manager, a fastjson
 * parser feature mask, and the table that maps action keys to INativeApiPlugin handlers. All three
 * are @JvmField companion fields, so Java and Kotlin read them as statics. The first access to any
 * of them runs the init block that registers the bridge handlers.
 */
package com.quanoto.app.kotlin.plugin

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.quanoto.app.kotlin.plugin.api.BuildPlaybillPlugin
import com.quanoto.app.kotlin.plugin.api.CheckOpenPushPlugin
import com.quanoto.app.kotlin.plugin.api.ClearCachePlugin
import com.quanoto.app.kotlin.plugin.api.CopyContentPlugin
import com.quanoto.app.kotlin.plugin.api.CreateQRImagePlugin
import com.quanoto.app.kotlin.plugin.api.EventUpdateGoodsPlugin
import com.quanoto.app.kotlin.plugin.api.HotSearchClickPlugin
import com.quanoto.app.kotlin.plugin.api.SaveImagesPlugin
import com.quanoto.app.kotlin.plugin.api.UpdateUserInfoPlugin
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.net.cookie.registerJsBridgeManager_2
import com.quanoto.modules.weex.module.WeexBridger
import com.allania.star.sdk.jsbridge.event.common.ShowShareSheetNewObserver
import com.allania.star.sdk.webview.JsEventManager
import com.allania.star.sdk.webview.WebJsManagerV2

class NativePlugin {
    companion object {
        @JvmField
        val sJsManager: WebJsManagerV2

        /**
         * Keeps every default parser feature except UseBigDecimal, so parsed decimals come back as
         * Double rather than BigDecimal.
         */
        @JvmField
        val disableDecimalFeature =
            JSON.DEFAULT_PARSER_FEATURE and Feature.UseBigDecimal.mask.inv()

        /**
         * Registration runs on a local instance, and sJsManager is assigned only after every
         * registration succeeds. If a registration throws, NativePlugin's class initialization
         * fails.
         */
        init {
            // JsEventManager is the fuller manager (a WebJsManagerV2 with the Weex bridge's API).
            val webJsManager = JsEventManager()
            webJsManager.registerJsBridgeManager_2()
            UrlUtils.registerJsBridgeManager_2(webJsManager)
            WeexBridger.registerJsBridgeManager_weex(webJsManager)
            webJsManager.registerJsObserver(ShowShareSheetNewObserver())
            sJsManager = webJsManager
        }

        /**
         * Initializers run in textual order, so these plugins are created after the bridge setup.
         * Each plugin is one shared instance reused by every call. Lookup needs the exact,
         * case-sensitive key, and an unknown key yields null.
         */
        @JvmField
        val pluginMap: Map<String, INativeApiPlugin> = mapOf(
            "update_user_info" to UpdateUserInfoPlugin(),
            "eventUpdateGoods" to EventUpdateGoodsPlugin(),
            "buildPlaybill" to BuildPlaybillPlugin(),
            "saveImages" to SaveImagesPlugin(),
            "copyContent" to CopyContentPlugin(),
            "clearCache" to ClearCachePlugin(),
            "createQRImage" to CreateQRImagePlugin(),
            "HotSearchClickEvent" to HotSearchClickPlugin(),
            "check_open_push" to CheckOpenPushPlugin()
        )
    }
}
