/*
 * Handles an action from the intro page. When the params' type is "openCommunityListPage", it goes
 * back from the current page and then routes to the community list page. Any other type does
 * nothing.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

import lib.base.common.property.backPage
import lib.base.common.property.getTypedProperty
import lib.kmm.core.business.community.util.UtilInit
import lib.kmm.core.framework.api.ServiceRegistry
import lib.kmm.core.framework.api.page.PageContext
import lib.kmm.core.framework.api.router.RouteModel
import lib.kmm.core.framework.api.router.RouterService

object CommunityIntroPageOpenList : (PageContext, String, Any?) -> Unit {
    override fun invoke(
        context: PageContext,
        urlString: String,
        paramsMap: Any?
    ) {
        val type = paramsMap.getTypedProperty("type")

        // Both router lookups use the same registry key, so if RouterService is not registered,
        // neither the back step nor the open step runs.
        if (type == "openCommunityListPage") {
            UtilInit.ensure()

            // Leave the intro page first, then open the list page in its place
            val router = ServiceRegistry.Holder.instance().services[RouterService::class] as? RouterService
            router?.backPage()

            val listRouter = ServiceRegistry.Holder.instance().services[RouterService::class] as? RouterService
            // The extra map entry is set to true and goes along with the route. The back call on
            // the line above has already been issued before this open.
            listRouter?.open(
                RouteModel(
                    "https://sp.mall.example/kotlin/communityListPage",
                    mapOf("HTWeexCloseCurrentPageKey" to true)
                )
            )
        }
    }
}
