/*
 * Shows a web page inside a dialog. initView inflates the layout, sets an optional "title" param
 * as the header, builds a QuanotoWebview in code and puts its contentView into a FrameLayout,
 * loads the "url" param and tags the page with that URL for tracking. A client interface keeps the
 * header in step with the page title. onDismiss destroys the web view created in initView.
 */
package com.quanoto.modules.main.model.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.track.ut.UTTrackWrapper
import android.webkit.WebView
import client.WebViewClientInterface
import com.allania.star.sdk.webview.HybridWebView
import com.allania.star.sdk.webview.QuanotoWebview

class ProtocolWebViewDialog(context: Context, params: Map<String?, String>) :
        BaseDialogControl(context, params as Map<String, String>?) {

    /**
     * Being lateinit, it must be set by initView before onDismiss reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView :QuanotoWebview

    @SuppressLint("InflateParams")
    override fun initView(): View {

        val mContext = this.context

        val protocolLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.d7, null)
        val htmlTitle: String? = this.params?.get("title")
        val webViewTitleTextView = protocolLayout.findViewById<TextView>(R.id.ab7)
        // An empty or missing title leaves the layout's text until the page reports its own title.
        if (!TextUtils.isEmpty(htmlTitle)) {
            webViewTitleTextView.text = htmlTitle
        }

        webView = QuanotoWebview(mContext, null)

        val webViewLayout = protocolLayout.findViewById<FrameLayout>(R.id.hx)
        // The view handed to the container is the wrapper's contentView, not the wrapper itself.
        webViewLayout.addView(webView.contentView)

        val url = this.params?.get("url")
        webView.loadUrl(url)

        UTTrackWrapper.setPageProperties(
                this.context,
                mapOf(Pair("url", url))
        )

        webView.setWebViewClientInterface(object : WebViewClientInterface {
            override fun onPageFinished(view: HybridWebView?,
                                        url: String) {
                // If view is not a WebView, the safe cast yields null and the header is cleared.
                webViewTitleTextView.text = (view as? WebView)?.title
            }

            override fun onReceivedError(view: HybridWebView?, errorCode: Int,
                                         description: String?, failingUrl: String?) {

            }

            override fun shouldOverrideUrlLoading(view: HybridWebView?, url: String?): Boolean {
                // Returning false lets the web view load every navigation itself.
                return false
            }

            override fun onReceivedTitle(view: HybridWebView?, title: String?) {
                webViewTitleTextView.text = title
            }
        })

        val closeLayout = protocolLayout.findViewById<View>(R.id.qd)
        closeLayout.setOnClickListener {
            this@ProtocolWebViewDialog.close()
        }

        return protocolLayout

    }

    override fun onDismiss() {
        super.onDismiss()
        // Destroy runs after the base dismiss handling, and releases the web view built in
        // initView.
        this.webView.destroy()
    }

}
