/*
 * Holds container view settings; the transparent WebView background is off by default.
 */
package com.allania.star.sdk.webview.model

data class ContainerViewConfig(
    var webViewBackgroundTransparent: Boolean = false
)
