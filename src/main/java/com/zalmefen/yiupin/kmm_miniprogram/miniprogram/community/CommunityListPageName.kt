/*
 * Supplies the name "communityListPage", used as CommunityListPage's pageName.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

object CommunityListPageName : () -> String {
    override fun invoke(): String {
        return "communityListPage"
    }
}
