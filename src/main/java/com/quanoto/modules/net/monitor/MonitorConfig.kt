/*
 * Top of the monitor settings tree, holding only the HttpRequestMonitor part.
 */
package com.quanoto.modules.net.monitor

import com.quanoto.annotation.NotProguard

class MonitorConfig(
     var httpRequestMonitor:HttpRequestMonitor? = null
):NotProguard
