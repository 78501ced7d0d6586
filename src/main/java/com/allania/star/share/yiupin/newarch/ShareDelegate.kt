/*
 * Supplies share settings and opens the share editor. Users whose isRegisterShopkeeper flag is set
 * are routed to a restriction page instead. Otherwise a remote switch chooses between a native
 * editor route and a full-screen web page, and both carry the data map as query parameters. The
 * key and channel values are read from manifest meta-data.
 */
package com.allania.star.share.yiupin.newarch

import app.account.AccountService
import android.content.Context
import app.share.AppContextHolder
import app.share.KulaShareUtils
import config2.SwitchConfig
import app.crop.task.AppRouter
import service.ServiceRouter
import settings.SettingsProvider
import sharing.ShareProvider

class ShareDelegate: SettingsProvider, ShareProvider {
    override fun openShareEditor(context: Context, data: Map<String, Any?>?) {
        // This stays false unless the second shopkeeper check routes to the restriction page; only
        // in that case is the editor skipped.
        var open = false
        // A missing account service or a missing user counts as not registered.
        val isRegister = ServiceRouter.getService(AccountService::class.java)?.user?.isRegisterShopkeeper ?: false
        if(isRegister) {
            AppRouter(context).route("https://m.shop.example/native/dialog/interdiction?source=share").start()
            return
        }

        val activeShopkeeper = ServiceRouter.getService(AccountService::class.java).user?.isRegisterShopkeeper ?: false
        if(activeShopkeeper) {
            AppRouter(context).route("https://m.shop.example/native/dialog/interdiction?source=share").start()
            open = true
        }

        if(!open) {
            if (SwitchConfig.isSwitchOn("switchAndroidNativeShare")) {
                AppRouter(context).routeNative(KulaShareUtils.appendQueryParams("/kotlin/share_editor", data)).start()
            } else {
                AppRouter(context)
                    .route(
                        KulaShareUtils.appendQueryParams(
                            "https://m.shop.example/shopkeeper/share?_fullscreen=true",
                            data
                        )
                    )
                    .start()
            }
        }
    }

    /**
     * Falls back to an empty string when the meta-data entry is absent; channel does the same.
     */
    override val appKey: String get() {
        return com.taobao.analysis.flow.FlowUtils.getMetaDataValue(AppContextHolder.context, "com.quanoto.share.weixin.appid") ?: ""
    }

    override val channel: String get() {
        return com.taobao.analysis.flow.FlowUtils.getMetaDataValue(AppContextHolder.context, "com.quanoto.share.weixin.appsecret") ?: ""
    }



}
