/*
 * Describes a page to open: target url, optional params and events, and callbacks run with a
 * GeneralCallbackResult receiver, or a NavigateToSuccessCallbackResult receiver on success.
 */
package com.zalmefen.yiupin.kmm.platform_apis.router

import com.zalmefen.yiupin.kmm.platform_apis.GeneralCallbackResult

open class NavigateToOption(
    var url: String,
    var params: Map<String, Any>? = null,
    var complete: (GeneralCallbackResult.() -> Unit)? = null,
    var events: Any? = null,
    var fail: (GeneralCallbackResult.() -> Unit)? = null,
    var success: (NavigateToSuccessCallbackResult.() -> Unit)? = null
)
