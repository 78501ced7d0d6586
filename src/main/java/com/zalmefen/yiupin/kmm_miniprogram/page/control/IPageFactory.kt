/*
 * Maps a page key to its PageHolder, or null, for initPage.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.control

import com.zalmefen.yiupin.kmm.platform_apis.model.PageHolder

fun interface IPageFactory{
    fun createPage(key: String) : PageHolder?
}
