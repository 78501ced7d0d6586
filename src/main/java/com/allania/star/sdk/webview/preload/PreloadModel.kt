package com.allania.star.sdk.webview.preload

import com.quanoto.annotation.NotProguard

/**
 * 预加载网页数据
 */
class PreloadModel(
    var loadUrl: String = "",
    var matchPath: String = ""
) : NotProguard
