/*
 * Serializable route target made of scheme, host, path and optional extra parameters; it compares
 * by identity, not value.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router

import kotlinx.serialization.Serializable

@Serializable
class Route {
    var destScheme: String? = ""
    var destPath: String? = ""

    var destHost: String? = ""

    var appendParams: Map<String, String>? = null

}
