/*
 * Handles fetched monitor config text by parsing it and setting HttpMonitor's request monitor,
 * which becomes null when parsing fails.
 */
package com.quanoto.modules.home

import com.quanoto.modules.net.monitor.HttpMonitor
import com.quanoto.modules.net.monitor.MonitorConfig

object MonitorConfigUpdater : Function1<String, Unit> {
    override fun invoke(totalText: String) {
        val monitorConfig = HomeConfigManager.parseConfig(totalText, MonitorConfig::class.java)
        HttpMonitor.httpRequestMonitor = monitorConfig?.httpRequestMonitor
    }
}
