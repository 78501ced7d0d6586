/*
 * A serializable record of one request, with optional request and response info and named timings
 * kept in insertion order.
 */
package com.zalmefen.yiupin.magic.model

import java.io.Serializable

data class MagicRequest(
    var id: String = "",
    var requestInfo: MagicRequestInfo? = null,
    var responseInfo: MagicResponseInfo? = null,
    var requestTime: LinkedHashMap<String, MagicRequestTime> = linkedMapOf()
) : Serializable
