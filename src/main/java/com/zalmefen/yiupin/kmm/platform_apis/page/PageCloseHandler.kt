/*
 * Handles "GlobalPageClose" by asking the registered IRouter to navigate back, ignoring the map,
 * and returns true even when no router is registered.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter

internal class PageCloseHandler : IEventHandler {
    override fun type(): String {
        return "GlobalPageClose"
    }

    override fun handle(map: Map<*, *>?): Boolean {
        CommonApi.findApi<IRouter>()?.navigateBack()
        return true
    }
}
