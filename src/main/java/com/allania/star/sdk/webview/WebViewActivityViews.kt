/*
 * Finds the video layout and title view in the Activity that hosts the given web view. If the web
 * view is null or its context is not an Activity, the fields set in init stay null.
 */
package com.allania.star.sdk.webview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zalmefen.yiupin.R

class WebViewActivityViews(webView: HybridWebView?) {
    var activity: Activity? = null
    var videoLayout: ViewGroup? = null
    var titleView: View? = null
    var rootView: View? = null

    init {
        val context = webView?.getContext()
        if (context is Activity) {
            activity = context
            videoLayout = context.findViewById<View>(R.id.video_layout) as ViewGroup?
            titleView = context.findViewById(R.id.web_activity_title)
        }
    }
}
