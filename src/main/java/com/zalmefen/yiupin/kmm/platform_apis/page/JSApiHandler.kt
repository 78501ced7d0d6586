/*
 * Handles "GlobalApiCallEvent" by passing its "args" map to the registered NativeApi without a
 * callback.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi

internal class JSApiHandler : IEventHandler {

    override fun type(): String {
        return "GlobalApiCallEvent"
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(map: Map<*, *>?): Boolean {
        map ?: return false
        // A "native" method is always treated as consumed, even when "args" is missing or not a
        // map; any other method returns false, so the page's handler sees the tap.
        if (map["method"] == "native") {
            (map["args"] as? Map<*, *>)?.also {
                (CommonApi.findApi<NativeApi>())?.callMethod(it as Map<String, Any?>, null)
            }
            return true
        }
        return false
    }
}
