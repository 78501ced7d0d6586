/*
 * Supplies the fixed page name "communityIntroPage" for the intro page.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

object CommunityIntroPageName : () -> String {
    override fun invoke(): String {
        return "communityIntroPage"
    }
}
