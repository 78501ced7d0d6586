/*
 * Records the hot word as a recent search key, opens the search page for it on the top activity if
 * one exists, and reports true.
 */
package com.quanoto.app.kotlin.plugin.api

import android.net.Uri
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.quanoto.base.util.ActivityUtils
import com.quanoto.core.center.router.ActivityRouterInternal
import com.allania.star.search.presenter.SearchKeyPresenter

class HotSearchClickPlugin : INativeApiPlugin {
    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        if (args == null) {
            callback.onResult(true)
            return
        }
        // A missing hotWord becomes the string "null", which is then recorded and searched.
        val hotWord = args["hotWord"].toString()
        SearchKeyPresenter().addRecentKey(hotWord)
        // Uri.encode percent-encodes the word, so "red shoes" becomes "red%20shoes".
        val url = "https://m.shop.example/search/goods.html?key=${Uri.encode(hotWord)}"
        ActivityUtils.getTopActivity()?.let {
            ActivityRouterInternal(it).url(url).start(null)
        }
        callback.onResult(true)
    }
}
