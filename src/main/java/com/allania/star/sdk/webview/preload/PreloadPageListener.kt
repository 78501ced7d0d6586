/*
 * Adapts the web container callback for offscreen preloading. The container-only actions do
 * nothing, and each finished page load reports false, which WebPreloadManager treats as "continue
 * now".
 */
package com.allania.star.sdk.webview.preload

import com.allania.star.sdk.webview.HybridWebView
import com.allania.star.sdk.webview.WebViewContainer

import app.task.callback.Liveness

class PreloadPageListener(val callback: ((Boolean) -> Unit)?) : WebViewContainer.ContainerCallback {

    override fun setSwipeBackEnable(enable: Boolean) {}

    override fun getLifeful(): Liveness? = null

    override fun closeWeb(finish: Boolean) {}

    override fun onPageFinished(view: HybridWebView?, url: String?) {
        callback?.invoke(false)
    }
}
