/*
 * Shows one web page, given by the "web_activity_url" intent extra, in a plain WebView and copies
 * each page title into the title bar. onCreate wires the view, both clients and the settings
 * before loading the URL. The pause, resume and destroy callbacks forward to the same WebView kept
 * in a field. If the extra is missing, nothing is loaded.
 */
package com.allania.star.sdk.webview

import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.AppBuildConfig
import app.track.DefaultTrackHandler
import app.web.WebFeatureSwitches
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.component.BaseActivity

class PrivacyAgreementActivity : BaseActivity() {
    private var webView: WebView? = null
    /**
     * Copies each non-empty title into mTitleLayout and skips it while the title layout has not
     * been looked up yet.
     */
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title) && null != mTitleLayout) {
                mTitleLayout.setTitleText(title)
            }
        }
    }

    private fun setDefaultWebSettings(webView: WebView) {
        val context = webView.context

        // CookieManager is a process-wide singleton, so this switch affects every WebView in the
        // app, not only this one.
        CookieManager.getInstance().setAcceptCookie(WebFeatureSwitches.isCookieEnabled())
        val webSettings = webView.settings
        // The base settings are applied first, and the lines below only add to them.
        setNormalDefaultWebSettings(webView)
        webSettings.domStorageEnabled = true
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = false
        // A text zoom of 100 keeps page text at its own size whatever the system font scale is.
        webSettings.textZoom = 100
        // The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes, stored in the app-private
        // "appcache" directory (mode 0 is private).
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10.toLong())
        webSettings.setAppCachePath(context.getDir("appcache", 0).path)
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        // Appends the tracking tag and the build version tag to the stock user agent, so every
        // request from this page carries both.
        webSettings.userAgentString = (webSettings.userAgentString
                + DefaultTrackHandler.USER_AGENT_TAG + AppBuildConfig.buildInfo.versionTag)
        webSettings.loadsImagesAutomatically = true
    }

    /**
     * 进行默认配置
     */
    private fun setNormalDefaultWebSettings(webView: WebView) {
        val webSettings = webView.settings
        // Blocks HTTP subresources on HTTPS pages. JavaScript is enabled, while file URLs may not
        // reach other files or other origins.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_privacy)
        val mWebView: WebView = findViewById(R.id.webView)
        mTitleLayout = findViewById(R.id.web_activity_title)
        webView = mWebView
        // A bare WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = webChromeClient
        setDefaultWebSettings(mWebView)
        val intentUrl = intent?.getStringExtra("web_activity_url")
        if (intentUrl != null) {
            mWebView.loadUrl(intentUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }
}
