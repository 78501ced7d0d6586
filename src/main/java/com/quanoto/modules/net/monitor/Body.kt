/*
 * Holds a single switch flag, nested under Request in the monitor settings.
 */
package com.quanoto.modules.net.monitor

import com.quanoto.annotation.NotProguard

class Body(
    var switch:Boolean = false
):NotProguard
