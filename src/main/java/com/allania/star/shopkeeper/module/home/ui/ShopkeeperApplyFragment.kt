/*
 * Shows one web page inside a fragment. It takes the start URL from the arguments, adds tracking
 * parameters when it has none, and loads it only when the network is up. Otherwise it shows a
 * no-network view whose retry button loads the page again. The fragment is the web view's
 * WebViewCallback, so the page's start, progress, finish, title and error events drive the
 * progress strip, title text, back icon and tracking dots. JS bridge observers registered in
 * initWebView let the page change the title bar's share button, function text, menu,
 * pull-to-refresh and back button. mActivityWeb must be set in bindView before any of these
 * callbacks or lifecycle methods run.
 */
package com.allania.star.shopkeeper.module.home.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase
import com.quanoto.base.util.NetworkUtil
import com.quanoto.base.util.ScreenUtils
import com.quanoto.base.util.StatusBarUtils
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.context.ContextRunnable
import com.quanoto.core.task.TaskScheduler
import com.quanoto.core.util.ErrorReporter
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.quanoto.modules.brick.component.MenuLike
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.net.cookie.CookieUtils
import com.quanoto.modules.track.TrackActionMotion
import com.allania.star.shopkeeper.R
import com.allania.star.sdk.jsbridge.api.JsApi
import com.allania.star.sdk.jsbridge.event.ConfigWebViewTitleObserver
import com.allania.star.sdk.jsbridge.event.ShareQuanotoAppTopBtn
import com.allania.star.sdk.jsbridge.event.ToggleBackButtonObserver
import com.allania.star.sdk.jsbridge.event.TogglePullRefreshObserver
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.allania.star.sdk.jsbridge.listener.JsObserver
import com.allania.star.sdk.webview.QuanotoWebview
import com.allania.star.sdk.webview.PullToRefreshWebView
import com.allania.star.sdk.webview.client.WebViewCallback
import com.allania.star.sdk.webview.dot.WebViewDotHelper
import com.allania.star.sdk.webview.utils.WebViewUtils

/**
 * Hosts a single QuanotoWebview page with its own title bar, progress strip and no-network view, and
 * receives its page events through WebViewCallback.
 */
class ShopkeeperApplyFragment : BaseCompatFragment(), WebViewCallback {
    private var mTitle: TextView? = null
    private var mTitleFunction: TextView? = null
    private var mShareButton: ImageView? = null
    private var mBackIv: ImageView? = null
    private var mMenuIcon: View? = null
    /**
     * Holds the start URL with blanks removed. onViewStateRestored may replace it, and initData
     * and the no-network retry load it.
     */
    private var mCurrentUrl: String = "" //当前加载的url
    /**
     * Set from "actionURL" by setActionMenu and cleared in beforeLoadUrl on every load, so it only
     * targets the page that sent it.
     */
    private var mFunctionLink: String? = null
    /**
     * True from initData until the first beforeLoadUrl, so the initial load is not recorded as an
     * outer click.
     */
    private var mFirstLoadUrl: Boolean = false
    /**
     * The same object as baseDotBuilder, kept with its concrete type so its dot methods can be
     * called.
     */
    private var mWebViewDotHelper: WebViewDotHelper? = null
    /**
     * Width of the progress strip when progress reaches 80.
     */
    private var mScreenWidth: Int = 0
    private var mJsApi: JsApi? = null
    /**
     * Assigned in bindView. Reading it earlier, for example in getStatisticPageID, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivityWeb: QuanotoWebview

    companion object {
        /**
         * Argument key for the start URL. A missing argument gives an empty string.
         */
        const val WEB_URL = "web_url"
        const val url = "http://m.shop.example/shopkeeper/shop/index.html#/setup"
    }

    override fun inflateLayoutId(): Int = R.layout.shopkeeper_fragment_apply

    override fun getStatisticPageType(): String? = "h5Page"

    /**
     * Uses the web view's current source URL, so it requires bindView to have run.
     */
    override fun getStatisticPageID(): String = mActivityWeb.sourceUrl

    override fun shouldFlowTrack(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val param = arguments?.getString(WEB_URL) ?: ""
        val url = if (!param.contains("kpm")) { TrackActionMotion.createKpmParams(param, activity) } else param
        // Only mCurrentUrl has blanks removed. The dot helper and its "ID" attribute get the URL
        // as it was before removal.
        mCurrentUrl = UrlUtils.removeBlank(url)
        baseDotBuilder = WebViewDotHelper(url)
        mWebViewDotHelper = baseDotBuilder as WebViewDotHelper
        mScreenWidth = ScreenUtils.getScreenWidth()
        baseDotBuilder.attributeMap["ID"] = url
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Chooses the title bar style from the start URL. It reads mTitleLayout, which bindView
        // assigns.
        transTitle(mCurrentUrl)
    }

    override fun bindView() {
        super.bindView()
        val activityWebView = requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container)
        // Pull-to-refresh starts off. The same container is passed to TogglePullRefreshObserver,
        // so the page can switch it on.
        activityWebView.setPullToRefreshEnabled(false)
        // The web view is the container's refreshable child. Every later call on mActivityWeb goes
        // to this instance.
        mActivityWeb = requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container).refreshableView

        mTitleLayout = mRootView?.findViewById(R.id.web_activity_title)
        // title item tags: 4096 share, 524288 function text, 1048576 title, 8388608 center group, 16 back, 2048 menu
        mShareButton = mTitleLayout.findViewWithTag(4096)
        mTitleFunction = mTitleLayout.findViewWithTag(524288)
        mTitleFunction?.visibility = View.GONE
        mTitle = mTitleLayout.findViewWithTag(1048576)
        mTitle?.isClickable = false
        val centerView = mTitleLayout.findViewWithTag<View>(8388608)
        centerView.isClickable = false
        mBackIv = mTitleLayout.findViewWithTag(16)
        mMenuIcon = mTitleLayout.findViewWithTag(2048)
        // Both calls need the title views found above, because the JS observers and listeners are
        // built around them.
        initWebView(mCurrentUrl)
        initListener()
    }

    private fun initWebView(currentUrl: String) {
        mActivityWeb.attach(
            requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container),
            requireView().findViewById<LoadingView>(R.id.rl_no_net)
        )
        // Routes page events to this fragment's WebViewCallback overrides.
        mActivityWeb.setWebViewClientInterface(this)
        mJsApi = mActivityWeb.jsApi
        // Each observer handles the JS method name its getJsMethod returns. The two inner
        // observers change this fragment's own fields.
        mActivityWeb.registerJsEvent(ShareQuanotoAppTopBtn(mTitleFunction, mShareButton))
        mActivityWeb.registerJsEvent(SetActionMenuObserver())
        mActivityWeb.registerJsEvent(TogglePullRefreshObserver(requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container)))
        mActivityWeb.registerJsEvent(ConfigNavTitleObserver())
        mActivityWeb.registerJsEvent(ConfigWebViewTitleObserver(mTitleLayout))
        mActivityWeb.registerJsEvent(ToggleBackButtonObserver(mBackIv))
    }

    private fun initListener() {
        requireView().findViewById<LoadingView>(R.id.rl_no_net).setOnNetWrongRefreshListener(object : LoadingView.OnNetWrongRefreshListener{
            override fun onRefresh() {
                // An empty URL means no load was ever started, which happens when checkNetShow ran
                // offline. In that case the start URL goes through the network check again;
                // otherwise the current page is reloaded.
                if (TextUtils.isEmpty(mActivityWeb.url)) { //url为空的时候
                    checkNetShow(mCurrentUrl)
                }else {
                    mActivityWeb.reload()
                }
            }
        })

        requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<QuanotoWebview>{
            override fun onRefresh(refreshView: PullToRefreshBase<QuanotoWebview>?) {
                // A pull-to-refresh reloads the current page. onPageFinished ends the refresh
                // animation.
                mActivityWeb.reload()
            }
        })
    }

    override fun initData() {
        super.initData()
        // Set before the load starts so beforeLoadUrl can tell this first load apart from later
        // navigations.
        mFirstLoadUrl = true
        checkNetShow(mCurrentUrl)
    }

    private inner class SetActionMenuObserver : JsObserver {

        override fun getJsMethod(): String {
            return "setActionMenu"
        }

        @Throws(JSONException::class, NumberFormatException::class)
        override fun onEvent(context: Context, msgId: Int, event: JSONObject, callback: JsCallback) {
            setActionMenu(event)
        }

        private fun setActionMenu(jsonObject: JSONObject) {
            try {
                // With fastjson, getIntValue gives 0 for a missing key, so an absent or zero
                // actionType leaves the bar unchanged. Any other value swaps the share button for
                // the function text button.
                if (jsonObject.getIntValue("actionType") != 0) {
                    mShareButton?.visibility = View.GONE
                    mTitleFunction?.text = jsonObject.getString("actionName")
                    mTitleFunction?.visibility = View.VISIBLE
                    mFunctionLink = jsonObject.getString("actionURL")
                }
            } catch (e:Exception) {
                // Errors are reported, not thrown, so a malformed event leaves the bar as it was.
                ErrorReporter.report(e)
            }
        }
    }

    private inner class ConfigNavTitleObserver : JsObserver {

        override fun getJsMethod(): String {
            return "configNavMenu"
        }

        @Throws(JSONException::class, NumberFormatException::class)
        override fun onEvent(context: Context, msgId: Int, event: JSONObject, callback: JsCallback) {
            // A missing "disable" reads as false, which shows the menu. isShown is also false
            // while an ancestor such as the title layout is gone, so the icon can be set visible
            // without appearing.
            if (event.getBooleanValue("disable")) {
                if (mMenuIcon != null && mMenuIcon?.isShown == true) {
                    setMenuVisible(false)
                }
            } else {
                if (mMenuIcon != null && mMenuIcon?.isShown == false) {
                    setMenuVisible(true)
                }
            }
            // Missing "add" or "remove" entries are passed on as empty strings.
            updateTitleMenu(event.getString("add") ?: "", event.getString("remove") ?: "")
        }
    }

    private fun setMenuVisible(shownMenu: Boolean) {
        mMenuIcon?.visibility = if (shownMenu) View.VISIBLE else View.GONE
    }

    private fun checkNetShow(url: String) {
        // Online, the load starts and the web view replaces the no-network view. Offline, nothing
        // is loaded, so the web view's URL stays empty for the retry check.
        if (NetworkUtil.isNetworkAvailable()) {
            getHtml(url)
            (requireView().findViewById<LoadingView>(R.id.rl_no_net)).visibility = View.GONE
            mActivityWeb.visibility = View.VISIBLE
        } else {
            mActivityWeb.visibility = View.GONE
            (requireView().findViewById<LoadingView>(R.id.rl_no_net)).visibility = View.VISIBLE
            (requireView().findViewById<LoadingView>(R.id.rl_no_net)).noNetworkShow()
        }
    }

    private fun getHtml(url: String) {
        mActivityWeb.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // The back icon shows only when the web view has history to go back to.
        mBackIv?.visibility = if (!mActivityWeb.canGoBack()) View.GONE else View.VISIBLE
        mActivityWeb.onResume()
    }

    override fun onPause() {
        super.onPause()
        mActivityWeb.onPause()
    }

    override fun onDestroy() {
        // Errors during teardown are reported, so super.onDestroy always runs.
        try {
            // the fragment's view is already gone here, so it may be null
            val container = view?.findViewById<RelativeLayout>(R.id.web_container)
            container?.removeAllViews()
            mActivityWeb.destroy()
        } catch (e:Throwable) {
            ErrorReporter.report(e)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mActivityWeb.onActivityResult(requestCode,resultCode,data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the page shown now, not the start URL, under "url". onViewStateRestored reads it
        // back.
        outState.putString("url", mActivityWeb.sourceUrl)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state mCurrentUrl keeps the start URL.
        mCurrentUrl = savedInstanceState?.getString("url") ?: mCurrentUrl
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Updates the common "ID" attribute to the current source URL before the navigation is
        // handled.
        baseDotBuilder.commAttributeMap["ID"] = mActivityWeb.sourceUrl
        val activityWebView = requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container)
        // The result is simply whether a pull-to-refresh is running at this moment.
        return activityWebView.isRefreshing
    }

    private fun setProgressBarWidth(progress: Int) {
        // Values outside 0..80 hide the strip. Otherwise its width scales linearly. For example,
        // on a 1080-pixel screen, progress 40 gives 1080 * 40 / 80 = 540, and 100 hides it.
        if (progress < 0 || 80 < progress) {
            val progressView = requireView().findViewById<View>(R.id.web_activity_progress)
            progressView?.visibility = View.GONE
        } else {
            var params = requireView().findViewById<View>(R.id.web_activity_progress)?.layoutParams
            params?.width = mScreenWidth * progress / 80
            requireView().findViewById<View>(R.id.web_activity_progress)?.layoutParams = params
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Resets the width to zero and shows the strip again, since a previous page's finish left
        // it hidden.
        setProgressBarWidth(0)
        val progressView = requireView().findViewById<View>(R.id.web_activity_progress)
        progressView?.visibility = View.VISIBLE
    }

    override fun onJsReady() {
        // After 300 ms the share button is shown, unless something has tagged it with
        // share_option_icon. resetState clears that tag. The runnable is wrapped with this
        // fragment as its context.
        TaskScheduler.getInstance().postDelayed(ContextRunnable(Runnable {
            if (mShareButton?.getTag(R.id.share_option_icon) == null) {
                mShareButton?.visibility = View.VISIBLE
            }
        }, this), 300)
    }

    override fun resetState() {
        mShareButton?.setTag(R.id.share_option_icon, null)
    }

    override fun onPageFinished(view: WebView?, realProgress: Int) {
        val activityWebView = requireView().findViewById<PullToRefreshWebView>(R.id.web_activity_container)
        activityWebView.onRefreshComplete()
        // 100 is above 80, so this call already hides the strip.
        setProgressBarWidth(100)
        val progressView = requireView().findViewById<View>(R.id.web_activity_progress)
        progressView?.visibility = View.GONE
        // The document title is used only when it is non-empty and not a URL. onReceivedTitle sets
        // the text without these checks.
        if (!StringUtils.isEmpty(view?.title) && !UrlUtils.isUrl(view?.title)) {
            mTitle?.text = view?.title
        }
        mBackIv?.visibility = if (!mActivityWeb.canGoBack()) View.GONE else View.VISIBLE
        val url = mActivityWeb.url
        // Records a finish dot with the final URL and whether cookies are accepted, the URL's
        // cookie and its cookie domain.
        mWebViewDotHelper?.pageFinishTechDot(url, CookieUtils.acceptCookie(), CookieUtils.getCookie(url), CookieUtils.getCookieDomain(url))
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        mTitle?.text = title
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        setProgressBarWidth(newProgress)
    }

    override fun onReceivedError(view: WebView?) {
        requireView().findViewById<LoadingView>(R.id.rl_no_net).noNetworkShow()
    }

    override fun onPageReallyFinish(view: WebView?, url: String) {

    }

    override fun beforeLoadUrl(currentUrl: String?, shouldLoadUrl: String?) {
        // After the first load, every load to a URL that is not inner records an outer-click dot
        // from the current source URL. Every load, the first included, hides the function text and
        // drops its link.
        if (mFirstLoadUrl) {
            mFirstLoadUrl = false
        } else if (!WebViewUtils.isInnerUrl(shouldLoadUrl)){
            mWebViewDotHelper?.clickOuterDot(mActivityWeb.sourceUrl, shouldLoadUrl)
        }
        mTitleFunction?.visibility = View.GONE
        mFunctionLink = null
    }

    override fun closeWeb(redirect: Boolean) {

    }

    override fun shouldOverrideUrlLoading(url: String?) {
        // Records a tech dot for each URL passed through this overload.
        mWebViewDotHelper?.shouldOverLoadUrlLoadingTechDot(url)
    }

    private fun transTitle(url: String) {
        // The first matching branch wins. No-title and full-screen URLs hide the bar. Transparent
        // ones keep it without a background or title and use white-background icons. All others
        // show it and pad the content below the status bar.
        when {
            WebViewUtils.isNoTitleUrl(url) -> {
                mTitleLayout.visibility = View.GONE
            }
            WebViewUtils.isFullScreenUrl(url) -> {
                mTitleLayout.visibility = View.GONE
            }
            WebViewUtils.isTransparentTitleUrl(url) -> {
                mTitleLayout.visibility = View.VISIBLE
                mTitleLayout.titleConfig.hasBackground = false
                mTitle?.visibility = View.GONE
                mBackIv?.setImageResource(R.drawable.title_back_icon_white_bg)
                mShareButton?.setImageResource(R.drawable.title_share_icon_white_bg)
                // 2048: menu icon tag
                if (mTitleLayout.isContainTag(2048)) {
                    (mTitleLayout.findViewWithTag<View>(2048) as ImageView)
                        .setImageResource(R.drawable.title_menu_icon_white_bg)
                }
            }
            else -> {
                mTitleLayout.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.web_container).setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0)
            }
        }
    }

    override fun onTitleAction(tag: Int) {
        when (tag) {
            // back button
            16 -> back()
            // share button
            4096 -> {
                if (mJsApi != null) {
                    // Asks the page to share through the JS API with the "dist_appmessage"
                    // argument.
                    mJsApi?.share("dist_appmessage")
                }
            }
            // function text button
            524288 -> {
                // A blank or cleared link does nothing. Loading the link triggers beforeLoadUrl,
                // which hides the function text and clears mFunctionLink again.
                if (StringUtils.isNotBlank(mFunctionLink)) {
                    mShareButton?.visibility = View.VISIBLE
                    mActivityWeb.loadUrl(mFunctionLink)
                }
            }
            else -> super.onTitleAction(tag)
        }
    }

    private fun back() {
        // Hides the no-network view before the web view navigates back.
        requireView().findViewById<LoadingView>(R.id.rl_no_net)?.visibility = View.GONE
        mActivityWeb.back()
    }

    fun updateTitleMenu(add: String, remove: String) {
        // Title layouts that do not implement MenuLike ignore menu updates.
        if (mTitleLayout is MenuLike) {
            (mTitleLayout as MenuLike).updateMenu(add, remove)
        }
    }
}
