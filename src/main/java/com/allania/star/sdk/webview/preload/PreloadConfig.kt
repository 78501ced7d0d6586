package com.allania.star.sdk.webview.preload

import com.quanoto.annotation.NotProguard

/**
 * 预加载配置
 */
class PreloadConfig(
    var preload: Boolean = false,
    var preloadOnLaunch: PreloadModel? = null,
    var preloadOnHomePage: List<PreloadModel>? = null
) : NotProguard
