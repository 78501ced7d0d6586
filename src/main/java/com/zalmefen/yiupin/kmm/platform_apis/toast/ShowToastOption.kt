/*
 * Options for a toast passed to IToast: a required title, an optional duration, and callbacks run
 * with a GeneralCallbackResult receiver.
 */
package com.zalmefen.yiupin.kmm.platform_apis.toast

import com.zalmefen.yiupin.kmm.platform_apis.GeneralCallbackResult

open class ShowToastOption(
    var title: String,
    var complete: (GeneralCallbackResult.() -> Unit)? = null,
    var duration: Number? = null,
    fail: (GeneralCallbackResult.() -> Unit)? = null,
    icon: String? = null,
    image: String? = null,
    mask: Boolean? = null,
    var success: (GeneralCallbackResult.() -> Unit)? = null
)
