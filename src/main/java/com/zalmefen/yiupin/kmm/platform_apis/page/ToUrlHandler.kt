/*
 * Handles "GlobalToUrlEvent" by navigating, through the registered IRouter, to the map's "url"
 * with the optional "urlParams" map.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption

internal class ToUrlHandler : IEventHandler {

    override fun type(): String {
        return "GlobalToUrlEvent"
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(map: Map<*, *>?): Boolean {
        // A string "url" is required; when it is present the tap is consumed even if no router is
        // registered, and otherwise the tap falls through with false.
        if (map != null && map["url"] is String) {
            (CommonApi.findApi<IRouter>())?.navigateTo(
                NavigateToOption(map["url"] as String, map["urlParams"] as Map<String, Any>?)
            )
            return true
        }
        return false
    }
}
