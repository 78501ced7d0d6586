/*
 * Options for navigating back from a page, holding an optional page context.
 */
package com.zalmefen.yiupin.kmm.platform_apis.router

import com.zalmefen.yiupin.kmm.platform_apis.page.IContext

open class NavigateBackOption(
    delta: Int = 1,
    success: (() -> Unit)? = null,
    fail: (() -> Unit)? = null,
    complete: (() -> Unit)? = null,
    var context: IContext? = null
)
