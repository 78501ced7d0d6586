/*
 * Implements the share service interfaces. The two credential getters read manifest metadata and
 * return an empty string when the key is absent. shareGoods sends shopkeepers to a routed page and
 * otherwise delegates to ShareRemoteApi.showNewGoodsWindow.
 */
package com.allania.star.share.yiupin.newarch

import android.content.Context
import app.util.AppHelper
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.service.share.ShareService
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.center.router.ActivityRouterInternal
import com.allania.base.service.share.YiupinShareService

class YiupinShareServiceImpl : YiupinShareService, ShareService {
    override fun getWxAppShareId(): String {
        return UrlUtils.getMetaData(AppHelper.sApplication, "com.quanoto.share.weixin.appid") ?: ""
    }

    override fun getWxAppShareSecret(): String {
        return UrlUtils.getMetaData(AppHelper.sApplication, "com.quanoto.share.weixin.appsecret") ?: ""
    }

    override fun shareGoods(context: Context?, params: Map<String?, Any?>?) {
        // This lookup is null-safe, so a missing service or user counts as not a shopkeeper.
        val isShopkeeper = ServiceManager.getService(KulaAccountService::class.java)?.user?.isRegisterShopkeeper() == true
        if (isShopkeeper) {
            ActivityRouterInternal(context).url("https://m.store.example/native/dialog/interdiction?source=share")
                    .start(null)
            return
        }

        // context must be non-null here. The cast is unchecked, so params pass through unchanged,
        // and showNewGoodsWindow runs the shopkeeper check a second time.
        @Suppress("UNCHECKED_CAST")
        ShareRemoteApi.showNewGoodsWindow(context!!, params as Map<String, Any>)
    }
}
