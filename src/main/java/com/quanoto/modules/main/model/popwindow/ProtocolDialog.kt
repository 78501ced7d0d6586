/*
 * Dialog that shows a web page named by its extras. createContentView builds a QuanotoWebview,
 * adds its content view to the layout, loads the url extra and passes that url to
 * UTTrackWrapper.setPageProperties. ProtocolWebListener then keeps the title view in step with the
 * page. The web view is created in createContentView and destroyed in notifyDismissed, so that
 * order is required: a dismissal before the content view exists would read the uninitialized
 * lateinit field.
 */
package com.quanoto.modules.main.model.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import app.home.PopupClickListener
import app.jsbridge.BridgeHelper
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.track.ut.UTTrackWrapper
import com.allania.star.sdk.webview.HybridWebView
import com.allania.star.sdk.webview.QuanotoWebview
import client.WebViewClientInterface

/**
 * 服务协议 弹窗
 */
class ProtocolDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {
    lateinit var webView: QuanotoWebview

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol_webview, null)
        val title = extras?.get("title")
        val titleView = view.findViewById<TextView>(R.id.textView_title)
        // An empty or missing title extra keeps the layout's own title text. Either way, the page
        // title replaces it once the page reports one.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        webView = QuanotoWebview(context, null)
        val contentLayout = view.findViewById<FrameLayout>(R.id.content_layout)
        contentLayout.addView(webView.getContentView())
        val url = extras?.get("url")

        webView.loadUrl(url)
        UTTrackWrapper.setPageProperties(context, BridgeHelper.toSingletonMap(Pair("url", url)) as Map<String, String>)
        webView.setWebViewClientInterface(ProtocolWebListener(titleView))
        view.findViewById<View>(R.id.imageView_close).setOnClickListener(PopupClickListener(this, 2))
        return view
    }


    class ProtocolWebListener(private val titleView: TextView) : WebViewClientInterface {
        override fun shouldOverrideUrlLoading(webView: HybridWebView?, s: String?): Boolean {
            // Never claims a navigation, so every URL is left to the web view's default handling.
            return false
        }

        override fun onReceivedTitle(webView: HybridWebView?, s: String?) {
            titleView.text = s
        }

        override fun onPageFinished(webView: HybridWebView?, url: String) {
            // Uses the title the web view reports when loading finishes. The cast requires the
            // HybridWebView to be an android WebView.
            titleView.text = if (webView != null) (webView as WebView).title else null
        }

        override fun onReceivedError(webView: HybridWebView?, errorCode: Int, description: String?, failingUrl: String?) {

        }
    }

    override fun notifyDismissed() {
        super.notifyDismissed()
        // Releases the web view after the base dismissal handling has run.
        webView.destroy()
    }

}
