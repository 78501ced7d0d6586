/*
 * Records one request and its outcome. Every field except success is a string, and all default to
 * empty so an instance can be filled field by field.
 */
package com.quanoto.modules.net.monitor

import com.quanoto.annotation.NotProguard

class NetMonitorModel(
    var url:String = "",
    var success:Boolean = false,
    var msg:String = "",
    var status:String = "",
    var code:String = "",
    var duration:String = "",
    var traceId:String = "",
    var params:String = "",
    var response:String = "",
    var headers:String = "",
    var method:String = "",
    var body:String = ""
): NotProguard
