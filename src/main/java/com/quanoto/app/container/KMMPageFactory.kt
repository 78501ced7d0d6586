/*
 * Makes a page for a key by asking each builder in order and returning the first non-null result,
 * or null if none matches.
 */
package com.quanoto.app.container

import com.zalmefen.yiupin.kmm.platform_apis.model.PageHolder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.DXPageBuilder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.IPageBuilder
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IPageFactory

class KMMPageFactory : IPageFactory {
    val builders: List<IPageBuilder> = listOf(DXPageBuilder)

    override fun createPage(pageKey: String): PageHolder? {
        builders.forEach {
            val pg = it.build(pageKey)
            if (pg != null) {
                return pg
            }
        }
        return null
    }
}
