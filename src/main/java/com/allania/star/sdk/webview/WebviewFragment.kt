/*
 * Hosts a WebViewContainer inside a fragment. onCreate takes the URL from the "web_url" argument
 * and either reuses a container preloaded for the same URL path or builds and sets up a new one.
 * bindView then attaches the container's root view to the fragment's frame layout. Lifecycle
 * events are forwarded to the container's web view, to white-screen detection and to page
 * tracking. The URL's query parameters are added to the page statistics.
 */
package com.allania.star.sdk.webview

import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.aes.page.AesPageTracker
import app.task.callback.Liveness
import app.util.ScreenUtils
import com.quanoto.base.util.UrlUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.allania.star.sdk.webview.preload.WebPreloadManager
import com.ut.mini.UTAnalytics
import com.ut.mini.UTPageStatus

open class WebviewFragment : BaseCompatFragment(), WebViewContainer.ContainerCallback {
    open var webViewContainer: WebViewContainer? = null

    /**
     * Holds the URL from the arguments with blanks removed. It is an empty string when the
     * argument is missing, so string operations on it never see null.
     */
    private var mCurrentUrl = ""

    private var mScreenWidth = 0

    override fun inflateLayoutId(): Int {
        return R.layout.fragment_web
    }

    override fun bindView() {
        super.bindView()
        mTitleLayout = webViewContainer?.titleLayout
        val webViewRootView = webViewContainer?.rootView
        // The view is attached only when it has no parent, because adding a view that already has
        // a parent throws.
        if (webViewRootView != null && webViewRootView.parent == null) {
            val parentContainerView : FrameLayout? = mRootView?.findViewById(R.id.frameLayout)
            // -1 for both sizes is MATCH_PARENT, so the web view fills the frame.
            parentContainerView?.addView(webViewRootView, FrameLayout.LayoutParams(-1, -1))
        }
    }

    override fun getStatisticExtraMap(): Map<String, String> {
        val statisticExtraMap = super.getStatisticExtraMap()
        val queryIndex = mCurrentUrl.indexOf("?", startIndex = 0, ignoreCase = false)
        if (queryIndex != -1) {
            var query = mCurrentUrl.substring(queryIndex + 1)
            val queryItuples = query.split("&".toRegex()).toTypedArray()
            for (queryItem in queryItuples) {
                try {
                    val keyVal = queryItem.split("=".toRegex()).toTypedArray()
                    statisticExtraMap[keyVal[0]] = keyVal[1]
                } catch (e: Exception) {
                    //ignore
                }
            }
        }
        // Written after the loop, so a query parameter named url is replaced by the full URL.
        statisticExtraMap["url"] = mCurrentUrl
        return statisticExtraMap
    }

    override fun setSwipeBackEnable(enable: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewContainer?.webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webUrl = arguments?.getString(WEB_URL) ?: ""
        mCurrentUrl = UrlUtils.removeBlank(webUrl) ?: ""

        var preloadContainer: WebViewContainer? = null
        try {
            // Any exception while parsing or looking up only leaves preloadContainer null, which
            // falls back to a new container.
            val uri = Uri.parse(mCurrentUrl)
            val requestPath = uri.path
            // Uses remove rather than a lookup, so each preloaded container goes to at most one
            // fragment. Matching is by path alone, so a URL that differs only in host or query
            // still takes the preloaded container.
            preloadContainer = WebPreloadManager.containers.remove(requestPath)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        if (preloadContainer != null) {
            webViewContainer = preloadContainer
            // 复用预加载的容器时，把其 View 的 Context 切换到当前页面
            context?.let {
                webViewContainer?.rootView?.let { contentView ->
                    val context = contentView.context
                    // Only a view built on a MutableContextWrapper can be rebound. Any other view
                    // keeps the context it was created with.
                    if (context is MutableContextWrapper) {
                        context.setBaseContext(it)
                    }
                }
            }
        } else {
            webViewContainer = WebViewContainer()
            context?.let {
                webViewContainer?.initView(it, null)
            }
            // Only a new container is set up with the current URL here. A preloaded one is used as
            // it is.
            webViewContainer?.setupWebView(mCurrentUrl, null, false)
        }
        // Set on both paths, so the reused or new container reports its callbacks to this
        // fragment.
        webViewContainer?.listener = this
        webViewContainer?.showBackButton = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewContainer?.applyUrlHeaderStyle(mCurrentUrl)
    }

    override fun shouldFlowTrack(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            val tracker = UTAnalytics.getInstance().defaultTracker
            // Marks the page as H5-in-WebView for the analytics tracker. Any failure is only
            // printed, so view creation goes on; onDestroyView clears the status again.
            tracker.updatePageStatus(activity, UTPageStatus.UT_H5_IN_WebView)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val webUrl: String? = arguments?.getString(WEB_URL)
        mCurrentUrl = UrlUtils.removeBlank(webUrl) ?: ""
        mScreenWidth = ScreenUtils.getScreenWidth()
        return view
    }

    override fun onDestroy() {
        // Destroys the container before the base teardown, so a preloaded container taken by this
        // fragment ends with it.
        webViewContainer?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        try {
            UTAnalytics.getInstance().defaultTracker.updatePageStatus(activity, null)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun getLifeful(): Liveness {
        return this
    }

    override fun onPause() {
        super.onPause()
        webViewContainer?.webView?.onPause()
        // White-screen detection is stopped on both pause and stop, so it never runs while the
        // page is not in front.
        webViewContainer?.stopWhiteScreenDetect()
        AesPageTracker.sendLeave2()
    }

    override fun onResume() {
        super.onResume()
        webViewContainer?.updateBackButton()
        webViewContainer?.webView?.onResume()
        // Gives keyboard focus back to the web content each time the page comes to the front.
        webViewContainer?.webView?.contentView?.requestFocus()
        AesPageTracker.switchPage(this)
    }

    override fun onStop() {
        super.onStop()
        webViewContainer?.stopWhiteScreenDetect()
    }

    override fun onTitleAction(leftType: Int) {
        // The container gets the first chance at the title action. A null container or a false
        // result falls back to the base handling.
        if (!(webViewContainer?.handleTitleAction(leftType) ?: false)) {
            super.onTitleAction(leftType)
        }
    }

    override fun getStatisticPageType(): String {
        return "h5Page"
    }

    override fun closeWeb(isFinish: Boolean) {
    }

    override fun onPageFinished(webView: HybridWebView?, url: String?) {
        // Clearing and then requesting focus moves focus back onto the web content after each page
        // finishes loading.
        webViewContainer?.webView?.contentView?.clearFocus()
        webViewContainer?.webView?.contentView?.requestFocus()
    }

    companion object {
        const val WEB_URL = "web_url"
    }


}
