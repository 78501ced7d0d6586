/*
 * Opens the push dialog route on the top activity, if there is one. It reports true to the
 * callback whether or not the route was started, and it ignores its args.
 */
package com.quanoto.app.kotlin.plugin.api

import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.quanoto.base.util.ActivityUtils
import com.quanoto.core.center.router.ActivityRouterInternal

class CheckOpenPushPlugin : INativeApiPlugin {


    override fun action(key: String, args: Map<String, Any?>?, callback: ApiCallBack) {
        ActivityUtils.getTopActivity()?.let {
            ActivityRouterInternal(it).url("native://sp.store.example/native/dialog/push-tc?queue=true").start(null)
        }
        callback.onResult(true)
    }
}
