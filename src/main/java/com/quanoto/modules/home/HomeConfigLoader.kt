/*
 * Reads two cached JSON files once, on first use of the object. The home config is kept in config,
 * and the monitor config's httpRequestMonitor is handed to FlowUtils.monitor.
 */
package com.quanoto.modules.home

import com.quanoto.modules.home.model.HomeConfig
import com.quanoto.modules.net.monitor.MonitorConfig
import com.taobao.analysis.flow.FlowUtils
import app.json2.JsonParser
import resourcecache.ResourceCache

object HomeConfigLoader {
    // 显示配置信息
    var config: HomeConfig?
    init {
        val resourceCache = ResourceCache
        config = parseJson(resourceCache.loadCachedContent("config/homeConfig.json"), HomeConfig::class.java)
        FlowUtils.monitor = parseJson(resourceCache.loadCachedContent("config/monitorConfig.json"), MonitorConfig::class.java)?.httpRequestMonitor
    }

    /**
     * Any Throwable thrown while parsing, errors as well as exceptions, turns into null. A missing
     * or malformed file then leaves its target null instead of failing the object's init.
     */
    private fun <T> parseJson(content: String?, clazz: Class<T>): T? {
        return try {
            JsonParser.parseObject(content, clazz)
        } catch (t: Throwable) {
            null
        }
    }
}
