/*
 * Hosts the home page in a web view fragment and connects it to app-wide signals. onCreate
 * registers with EventCenter, records the user's shopOwnerType, queues HomeSwitchTask and a
 * delayed page preload, and listens for foreground changes. Business events either reopen the
 * agreement dialogs or reload the page when the shop owner type changes. Returning to the
 * foreground on the home page requests the marketing window.
 */
package com.quanoto.modules.home

import android.os.Bundle
import app.account.AccountService
import app.jsbridge.BridgeHelper
import app.task.ThreadManager
import app.task.callback.WeakRunnable
import app.util.ActivityStack
import com.quanoto.app.ForegroundMonitor
import com.quanoto.app.ForegroundMonitor.ForegroundListener
import com.quanoto.modules.main.controller.MainActivity
import com.allania.star.sdk.webview.WebviewFragment
import com.allania.star.sdk.webview.preload.PreloadModel
import com.allania.star.sdk.webview.preload.WebPreloadManager
import config.ConfigHolder
import event.EventCallback
import event.EventCenter
import remoteconfig.ConfigSource
import service.ServiceRouter

class HomeRaxFragment : WebviewFragment(), EventCallback {

    /**
     * Held in a field so onDestroy can cancel this same instance if the delay has not run yet.
     * When preloading is enabled, it preloads each page in preloadOnHomePage; a null config or
     * list preloads nothing.
     */
    private val preloadRunnable = WeakRunnable({
        val manager: WebPreloadManager = WebPreloadManager
        if (manager.isPreloadEnabled()) {
            val preFetchList: List<PreloadModel>? = WebPreloadManager.config?.preloadOnHomePage
            if (preFetchList != null) {
                for (model in preFetchList) {
                    manager.preloadPage(model, null)
                }
            }
        }
    }, this)
    /**
     * Last known shop owner type; onEvent compares against it to decide whether the page must
     * reload.
     */
    private var shopOwnerType = ""

    private val taskSwitchListener = object : ForegroundListener {
        override fun onForeground() {
            val topActivity = ActivityStack.getTopActivity()
            // Only when MainActivity is on top and showing its home page; coming back to any other
            // screen requests no marketing window.
            if (topActivity is MainActivity && topActivity.isHomePage()) {
                // 显示营销窗口
                val dialogLogic = com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.HomeDialogLogic()
                com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.MarketingWindowRequest(
                    com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.MarketingWindowCallback(dialogLogic)
                ).request()
            }
        }

        override fun onBackground() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.hub.register(this)

        val user = ServiceRouter.getService<AccountService>(AccountService::class.java).user
        if (user?.shopOwnerType != null) {
            shopOwnerType = user.shopOwnerType
        }
        // 签署协议
        ThreadManager.getInstance().postTask(WeakRunnable(HomeSwitchTask(this, 0), this))
        // 延时预加载
        ThreadManager.getInstance().postDelayedTask(preloadRunnable, 5000)

        ForegroundMonitor.getInstance().addListener(taskSwitchListener)
    }

    /**
     * Mirrors the event registration, delayed preload and foreground listener from onCreate;
     * dropping any line here leaves that registration in place after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventCenter.hub.unregister(this)
        ThreadManager.getInstance().removeCallbacks(preloadRunnable)
        ForegroundMonitor.getInstance().listeners.remove(taskSwitchListener)
    }

    override fun onEvent(event: String, params: Map<String, Any?>?) {
        // Only "bizEvent" with params is handled; the "biz" entry then selects the action, and
        // other values are ignored.
        if (params == null || event != "bizEvent") {
            return
        }
        if (params["biz"] == "showFloatEvent") {
            // 签署协议
            showDialog(false)
        } else if (params["biz"] == "userChanged") {
            // Copies BridgeHelper's config and overlays ConfigSource's map. When that map exists,
            // shopOwnerType is set from it even if it has no such key, which stores null and makes
            // the next line return without reloading.
            val paramsMap = BridgeHelper.configMap.toMutableMap()
            val configMap = (ConfigHolder.instance.configs[ConfigSource::class] as? ConfigSource)?.getConfigMap()
            if (configMap != null) {
                paramsMap.putAll(configMap)
                paramsMap["shopOwnerType"] = configMap["shopOwnerType"]?.toString()
            }
            val shopOwnerType = paramsMap["shopOwnerType"]?.toString() ?: return
            // 刷新页面
            if (this.shopOwnerType != shopOwnerType) {
                this.shopOwnerType = shopOwnerType
                webViewContainer?.webView?.reload()
            }
        }
    }

    companion object {
        /**
         * Run once the page is created: the agreement dialogs (true here; the later
         * "showFloatEvent" path passes false), then the web preload config.
         */
        @JvmStatic
        fun showDialogAndPreload(fragment: HomeRaxFragment) {
            fragment.showDialog(true)
            WebPreloadManager.updateConfig()
        }
    }

    /**
     * 营销窗口、签署协议
     */
    private fun showDialog(first: Boolean) {
        // Each call builds a fresh HomeDialogLogic and request; first is only forwarded to
        // SignAgreementCallback.
        val dialogLogic = com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.HomeDialogLogic()
        com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.RealNameQueryRequest(
            com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.SignAgreementCallback(
                dialogLogic,
                first,
                null
            )
        ).request()
    }
}
