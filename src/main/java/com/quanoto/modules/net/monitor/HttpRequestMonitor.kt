/*
 * Groups a blacklist, a Request setting and an on/off switch for request monitoring.
 */
package com.quanoto.modules.net.monitor

import com.quanoto.annotation.NotProguard

class HttpRequestMonitor(
    var blackList: List<String>? = null,
    var request:Request? = null,
    var switch: Boolean = false
):NotProguard
