/*
 * Holds the parameters the page sends to open a WeChat mini program.
 */
package com.allania.star.sdk.jsbridge.event.mini

import com.quanoto.annotation.NotProguard

data class MiniProgramModel(
        var appId: String? = "",
        var path: String? = "",
        var miniprogramType:String? = "release" // 正式版为0，测试版为1，体验版为2。
) : NotProguard
