/*
 * Links HttpRequestMonitor to the Body that holds the nested switch.
 */
package com.quanoto.modules.net.monitor

import com.quanoto.annotation.NotProguard

class Request(
    var body:Body? = null
):NotProguard
