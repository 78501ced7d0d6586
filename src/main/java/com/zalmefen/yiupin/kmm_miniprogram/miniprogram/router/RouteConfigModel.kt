/*
 * Root of the route JSON: an optional tab list plus named route sets.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router

import kotlinx.serialization.Serializable

@Serializable
class RouteConfigModel(
    var homeTabConfigs: List<HomeTabConfig>? = null,
    var routes: Map<String, RouteSet>? = null,
)
