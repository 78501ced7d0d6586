/*
 * Sets up the intro page when it is created: pull-to-refresh is turned off and a nav bar with
 * style 2 and no back button is installed.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

import lib.kmm.core.framework.api.page.NavBarConfig
import lib.kmm.core.framework.api.page.PageContext

object CommunityIntroPageSetup : (PageContext, Any?) -> Unit {
    override fun invoke(
        context: PageContext,
        extObj: Any?
    ) {
        context.enableRefresh(false)

        val swipe = NavBarConfig()
        swipe.style = 2
        swipe.showBack = false
        context.setNavBar(swipe)
    }
}
