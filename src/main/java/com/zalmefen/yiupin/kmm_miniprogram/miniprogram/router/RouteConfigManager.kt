/*
 * Holds the current route configuration, seeded at load from the cached JSON and refreshed by a
 * remote fetch. A successful fetch and a 500 failure both hand parsed JSON to one handler. That
 * handler swaps routeConfig and reports changed home tabs. findTab reads whichever tab list is
 * current.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router

import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import kotlinx.serialization.decodeFromString
import resourcecache.ConfigSaveCallback
import resourcecache.ResourceCache

object RouteConfigManager {
    @JvmField
    var routeConfig = parseRouteConfig(ResourceCache.loadCachedContent("config/routeConfig.json"))

    /**
     * Built-in tabs used whenever routeConfig or its homeTabConfigs is null.
     */
    var homeTabs = listOf(
        HomeTabConfig("home", "首页", HomeTabImage("tab_home", "tab_home_select"), jumpUrl = "https://m.shopapp.example/shopkeeper/home?_fullscreen=true"),
        HomeTabConfig("category", "分类", HomeTabImage("tab_sort", "tab_sort_select"), jumpUrl = "https://m.shopapp.example/shopkeeper/classify?_fullscreen=true"),
        HomeTabConfig("shop", "空间", HomeTabImage("tab_mall_shopkeeper", "tab_mall_shopkeeper_select"), jumpUrl = "https://m.shopapp.example/shopkeeper/shop/manage?_fullscreen=true"),
        HomeTabConfig("mine", "我的", HomeTabImage("tab_mine", "tab_mine_select"), jumpUrl = "https://m.shopapp.example/shopkeeper/mine?_fullscreen=true"),
    )

    fun findTab(key: String): HomeTabConfig? {
        // Matches on type, so findTab("mine") returns the fourth built-in entry; returns null with
        // no match.
        val configs = routeConfig?.homeTabConfigs ?: homeTabs
        return configs.firstOrNull { it.type == key }
    }

    fun watchUpdates(updateCallback: ((List<HomeTabConfig>) -> Unit)?) {
        // Replaces routeConfig even with null, so a failed parse reverts findTab to homeTabs. The
        // callback runs only for a non-null tab list that differs from the previous one.
        val onReceive: (RouteConfigModel?) -> Unit = { next ->
            val now = routeConfig
            routeConfig = next
            next?.homeTabConfigs?.let { configs ->
                if (configs != now?.homeTabConfigs)
                updateCallback?.invoke(configs)
            }
        }

        val fetchSuccess: (String) -> Unit = { routeConfigContent ->
            onReceive(parseRouteConfig(routeConfigContent))
        }
        // On a server error, fall back to the config bundled in the assets.
        val fetchFailure: (Int, String) -> Unit = { statusCode, _ ->
            if (statusCode == 500) {
                CommonResources.clearCache()
                // Without a context or asset, an empty string is parsed instead.
                val routeConfig = CommonResources.contextRef?.get()?.assets?.open("config/routeConfig.json")?.use { inputStream ->
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    String(buffer)
                } ?: ""
                onReceive(parseRouteConfig(routeConfig))
            }
        }
        ResourceCache.fetchRemoteConfig("routeConfig", ConfigSaveCallback("config/routeConfig.json", fetchSuccess, fetchFailure))
    }

    /**
     * Any decode exception is printed and turned into null, so callers never see a throw.
     */
    private inline fun <reified T> parseJson(json: String): T? {
        return try {
            JSONExt.getJson().decodeFromString(json)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun parseRouteConfig(json: String): RouteConfigModel? {
        return parseJson(json)
    }
}
