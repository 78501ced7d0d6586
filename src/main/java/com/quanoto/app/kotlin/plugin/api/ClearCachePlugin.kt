/*
 * Removes a bitmap from ImageCache by its "flag" argument. The key is built the same way
 * BuildPlaybillPlugin writes it. The callback is never invoked, even on success.
 */
package com.quanoto.app.kotlin.plugin.api

import android.net.Uri
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.allania.base.utils.ImageCache

class ClearCachePlugin : INativeApiPlugin {
    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        if (args == null) {
            return
        }
        val flag = args["flag"]
        if (flag != null) {
            val uri = Uri.parse("cache://imageBuilder/" + flag.toString())
            if (uri.scheme == "cache") {
                ImageCache.cache.remove(uri.toString())
            }
        }
    }
}
