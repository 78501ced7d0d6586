/*
 * Failure details for a request; toString prints code and msg but leaves out cache.
 */
package com.zalmefen.yiupin.kmm.platform_apis.request

data class NetErrorModel(
    var code: Int,
    var msg: String? = "",
    var cache: Boolean = false
) {
    override fun toString(): String = "code = $code, msg = $msg"
}
