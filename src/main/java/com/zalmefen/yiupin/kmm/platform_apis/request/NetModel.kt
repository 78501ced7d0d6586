/*
 * Payload of a successful request plus a cache flag, both mutable.
 */
package com.zalmefen.yiupin.kmm.platform_apis.request

data class NetModel(
    var result: Any? = null, var cache: Boolean = false
) {
    override fun toString(): String = "cache = $cache, result = $result"
}
