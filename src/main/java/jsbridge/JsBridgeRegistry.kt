/*
 * Holds shared JS bridge state in a companion object: fastjson parser flags, one JsEventManager
 * with its observers registered, and a lookup from action names to JsBridgeHandler instances.
 */
package jsbridge

import bridge3.ClipboardBridge
import bridge3.PushDialogBridge
import bridge3.QrCodeBridge
import bridge3.UpdateGoodsBridge
import bridge3.UserInfoBridge
import app.jsbridge.BridgeHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.quanoto.modules.weex.module.WeexBridger
import com.allania.star.sdk.jsbridge.event.common.ObserverRegistrar
import com.allania.star.sdk.jsbridge.event.common.ShowShareSheetNewObserver
import com.allania.star.sdk.webview.JsEventManager

class JsBridgeRegistry {
    companion object {
        // Default parser features without BigDecimal parsing
        val parserFeatures = JSON.DEFAULT_PARSER_FEATURE and Feature.UseBigDecimal.mask.inv()

        val jsBridge: JsEventManager

        init {
            // The manager is built once, when the companion first loads, with base, helper, Weex
            // and share-sheet observers added in that order.
            jsBridge = JsEventManager().also {
                ObserverRegistrar.registerBaseObservers(it)
                BridgeHelper.registerObservers(it)
                WeexBridger.registerJsBridgeManager_weex(it)
                it.addObserver(ShowShareSheetNewObserver())
            }
        }

        /**
         * Keys are the action strings sent from the web side; an unregistered action looks up to
         * null, so callers must handle a missing handler.
         */
        val handlers: Map<String, JsBridgeHandler> = mapOf(
            "update_user_info" to UserInfoBridge(),
            "eventUpdateGoods" to UpdateGoodsBridge(),
            "copyContent" to ClipboardBridge(),
            "createQRImage" to QrCodeBridge(),
            "check_open_push" to PushDialogBridge()
        )
    }
}
