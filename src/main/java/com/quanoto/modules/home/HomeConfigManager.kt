/*
 * Keeps the parsed home config and feeds the parsed monitor config into HttpMonitor. On first
 * access, init loads each config from the resource cache and falls back to the bundled asset. The
 * update methods fetch remote text through ResourceCache, and their updaters overwrite these
 * values. parseConfig turns every parse failure into null.
 */
package com.quanoto.modules.home

import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.home.model.HomeConfig
import com.quanoto.modules.net.monitor.HttpMonitor
import com.quanoto.modules.net.monitor.MonitorConfig
import resourcecache.ResourceCache

object HomeConfigManager {

    var homeConfig: HomeConfig? = null

    init {
        var homeContent = CommonResources.readCache("config/homeConfig.json")
        if (homeContent == null) {
            homeContent = CommonResources.context?.get()?.assets?.open("config/homeConfig.json")?.use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                String(buffer)
            }
        }
        // An empty string is used when neither source gave text; parseConfig then yields null if
        // parsing fails.
        homeConfig = parseConfig(homeContent ?: "", HomeConfig::class.java)

        var monitorContent = CommonResources.readCache("config/monitorConfig.json")
        if (monitorContent == null) {
            monitorContent = CommonResources.context?.get()?.assets?.open("config/monitorConfig.json")?.use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                String(buffer)
            }
        }
        val monitorConfig = parseConfig(monitorContent ?: "", MonitorConfig::class.java)
        // A null monitor config clears HttpMonitor's request monitor.
        HttpMonitor.httpRequestMonitor = monitorConfig?.httpRequestMonitor
    }

    val config: HomeConfig?
        get() = homeConfig

    /**
     * Fetches the remote home config; HomeConfigUpdater stores it and hands it to refresh.
     */
    fun updateHomeConfig(refresh: ((HomeConfig?) -> Unit)?) {
        ResourceCache.fetchConfig("homeConfig", "config/homeConfig.json", HomeConfigUpdater(refresh))
    }

    fun updateMonitorConfig() {
        ResourceCache.fetchConfig("monitorConfig", "config/monitorConfig.json", MonitorConfigUpdater)
    }

    fun <T : Any?> parseConfig(content: String, clazz: Class<T>): T? {
        var config: T? = null
        // runCatching swallows any exception, so callers get null instead of an error.
        kotlin.runCatching {
            config = JSON.parseObject(content, clazz)
        }
        return config
    }

}
