/*
 * Pairs a page with an optional observer callback and an extra value.
 */
package com.zalmefen.yiupin.kmm.platform_apis.model

import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage

class PageHolder(
    val page: BasePage
) {
    var observer: ((Any?) -> Unit)? = null
    var extra: Any? = null
}
