/*
 * One named route entry holding two optional Route variants.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router

import kotlinx.serialization.Serializable

@Serializable
class RouteSet(
    var inIOSCheck: Route? = null,
    var yiupinApp: Route? = null,
)
