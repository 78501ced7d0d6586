/*
 * Builds an image from the args through ImageBuilder and answers asynchronously in the builder's
 * callback. It returns either the bitmap itself or, when useCache is true, a cache URI under which
 * the bitmap was stored in ImageCache.
 */
package com.quanoto.app.kotlin.plugin.api

import android.net.Uri
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.allania.base.utils.ImageCache
import com.allania.star.share.yiupin.newarch.ImageBuilder

class BuildPlaybillPlugin : INativeApiPlugin {
    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        // With null args the callback is never invoked.
        if (args == null) {
            return
        }

        ImageBuilder.builder(args) { bitmap ->
            if (bitmap != null) {
                // Only a Boolean true matches; a string "true" falls through to returning the
                // bitmap.
                if (args.getOrElse("useCache") { null } == true) {
                    val id = ("imageBuilder/" + args.getOrElse("goodsId") { System.currentTimeMillis() })
                    // 无 scheme 的 key 补上 cache://，其他 scheme 不缓存
                    val parsed = Uri.parse(id)
                    val uri = when (parsed.scheme) {
                        null -> Uri.parse("cache://$id")
                        "cache" -> parsed
                        else -> null
                    }
                    uri?.let { ImageCache.cache.put(it.toString(), bitmap) }
                    callback.onResult(uri?.toString())
                } else {
                    callback.onResult(bitmap)
                }
            } else {
                // A null bitmap is reported as error code "-1".
                callback.onError("-1", "image build failed", null)
            }
        }
    }
}
