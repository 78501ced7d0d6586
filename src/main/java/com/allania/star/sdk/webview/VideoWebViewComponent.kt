/*
 * Holds the views used to show a web page's custom video view, found from the web view's context.
 */
package com.allania.star.sdk.webview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.allania.star.sdk.R

class VideoWebViewComponent(web: IYiuPinWebView?) {

    var customView: View? = null

    var videoLayout: ViewGroup? = null

    var titleLayout: View? = null

    var activity: Activity? = null

    /**
     * The fields are set only when that context is an Activity; with a null web view or any other
     * context they stay null.
     */
    init {
        val context = web?.context
        if (context is Activity) {
            activity = context
            videoLayout = context.findViewById(R.id.video_layout)
            titleLayout = context.findViewById(R.id.web_activity_title)
        }
    }
}
