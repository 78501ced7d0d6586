/*
 * Contract for turning a page key into a PageHolder, or null.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram

import com.zalmefen.yiupin.kmm.platform_apis.model.PageHolder

interface IPageBuilder {

    fun build(key: String): PageHolder?
}
