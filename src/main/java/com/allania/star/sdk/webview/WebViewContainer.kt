/*
 * Builds and drives a hybrid web page screen. initView inflates the layout, wraps a HybridWebView
 * in a disabled pull-to-refresh view and finds the title-bar views by tag. setupWebView must come
 * after it: it registers the JavaScript observers, wires the refresh and retry listeners, starts
 * the first load and registers on EventBus. From then on, web view callbacks update the title,
 * back and close buttons, no-network view and fullscreen video, while EventBus results are
 * forwarded to the page or to pending callbacks until destroy unregisters.
 */
package com.allania.star.sdk.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.detect.WhiteScreenDetector
import com.quanoto.modules.net.LoadingView
import com.bradelor.title.TitleLayout
import com.allania.base.service.mini.OpenMiniProgramResultEvent
import com.allania.base.service.pay.event.PaymentEvent
import com.allania.base.widget.menu.MenuTitleLayout
import com.allania.star.classify.ClassifyClickListener
import com.allania.star.sdk.jsbridge.event.ConfigWebViewTitleObserver
import com.allania.star.sdk.jsbridge.event.ShareQuanotoAppTopBtn
import com.allania.star.sdk.jsbridge.event.ToggleBackButtonObserver
import com.allania.star.sdk.jsbridge.event.TogglePullRefreshObserver
import com.allania.star.sdk.jsbridge.event.common.ToggleCloseButtonObserver
import com.allania.star.sdk.jsbridge.listener.JsObserver
import com.allania.star.sdk.webview.detect.DetectConfig
import com.allania.star.sdk.webview.detect.WebViewDetectManager
import com.allania.star.sdk.webview.utils.WebViewUtils
import app.webview.FireEventTask
import app.webview.WebEventBridge
import app.task.ThreadManager
import app.task.callback.Liveness
import app.task.callback.WeakRunnable
import app.share.ErrorLogger
import app.json2.JsonParser
import app.web.WebFeatureSwitches
import com.allania.star.sdk.webview.model.ContainerViewConfig
import app.ui.callback.MenuView
import com.quanoto.base.util.DragViewUtil
import app.util.NetworkUtils
import app.listener2.ActionListener
import app.util.PreferenceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.util.UrlUtils
import util.box.Box
import com.allania.star.sdk.jsbridge.listener.JsCallback
import client.WebViewClientCallback
import app.track.DefaultTrackHandler

import de.greenrobot.event.EventBus

/**
 * Hosts a [HybridWebView] together with its title bar, pull-to-refresh, no-network view and
 * fullscreen video handling.
 */
class WebViewContainer : WebViewClientCallback {
    /**
     * Hooks the host supplies: a lifetime for delayed tasks, a page-finished notification,
     * closing, and turning swipe-back on or off.
     */
    interface ContainerCallback {
        fun getLifeful(): Liveness?
        fun onPageFinished(view: HybridWebView?, url: String?)
        fun closeWeb(activityFinish: Boolean)
        fun setSwipeBackEnable(enable: Boolean)
    }

    /**
     * Every call through the host uses a safe call, so with no listener set, close, swipe-back and
     * page-finished notices are dropped.
     */
    @JvmField var listener: ContainerCallback? = null
    @JvmField var rootView: View? = null
    var mainLayout: ViewGroup? = null
    @JvmField var titleLayout: MenuTitleLayout? = null
    @JvmField var webView: HybridWebView? = null
    var webContainer: ViewGroup? = null
    var webRefresh: PullToRefreshWebView? = null
    var backButton: ImageView? = null
    var shareButton: ImageView? = null
    var closeButton: ImageView? = null
    var titleText: TextView? = null
    var actionMenuText: TextView? = null
    var navMenuView: View? = null
    var actionUrl: String? = null
    var referer: String? = null
    var showBackButton = false
    var jsApi: WebEventBridge? = null
    var fullscreenHelper: WebViewActivityViews? = null
    var errorRefreshView: View? = null
    var loadingView: LoadingView? = null
    var loadPending = false

    /**
     * Created at most once per container, because loadUrl builds a detector only while this is
     * null.
     */
    var whiteScreenDetector: WhiteScreenDetector? = null

    @SuppressLint("InflateParams")
    fun initView(
        context: Context,
        containerViewConfig: ContainerViewConfig?,
    ) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_web, null)
        mainLayout = rootView?.findViewById(R.id.web_activity_main)
        webContainer = rootView?.findViewById(R.id.web_container)
        // Starts with pull-to-refresh disabled. Index 0 makes it the first child of web_container,
        // so views added later in the layout draw above it.
        webRefresh =
            PullToRefreshWebView(context).also {
                it.setPullToRefreshEnabled(false)
                webContainer?.addView(it, 0, FrameLayout.LayoutParams(-1, -1))
            }
        val realWebView = webRefresh?.refreshableView
        // 设置初始视图背景为透明
        if (containerViewConfig?.webViewBackgroundTransparent == true && realWebView != null) {
            realWebView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
        // If the refreshable view is not a HybridWebView, webView stays null and every later
        // webView call is a no-op.
        if (realWebView is HybridWebView) {
            webView = realWebView
            webView?.setRefreshStateListener(
                object : HybridWebView.RefreshStateListener {
                    // Reports whether pull-to-refresh is enabled, not whether a refresh is
                    // running. setRefreshing below likewise toggles the enabled state.
                    override fun isRefreshing(): Boolean {
                        if (webRefresh?.isPullToRefreshEnabled == true) {
                            return true
                        }
                        return false
                    }

                    override fun setRefreshing(refreshing: Boolean) {
                        webRefresh?.isPullToRefreshEnabled = refreshing
                    }
                },
            )
        }
        loadingView = rootView?.findViewById(R.id.rl_no_net)
        titleLayout = rootView?.findViewById(R.id.web_activity_title)
        // Title bar items are looked up by their menu tags
        shareButton = titleLayout?.findViewWithTag(4096)
        shareButton?.visibility = View.INVISIBLE

        actionMenuText = titleLayout?.findViewWithTag(524288)
        actionMenuText?.visibility = View.GONE

        closeButton = titleLayout?.findViewWithTag(128)
        // The close button gets a left margin of 25 dp (truncated to whole pixels) and no left
        // padding.
        closeButton?.adjustBackButtonLeftMargin()
        closeButton?.adjustBackButtonPadding()

        closeButton?.visibility = View.GONE

        titleText = titleLayout?.findViewWithTag<TextView>(1048576)
        titleText?.isClickable = false

        val titleLeftView = titleLayout?.findViewWithTag<View>(8388608)
        titleLeftView?.isClickable = false

        backButton = titleLayout?.findViewWithTag<ImageView>(16)
        navMenuView = titleLayout?.findViewWithTag<View>(2048)

        // MenuListener has no method of its own: the menu's click handler takes this container
        // from the ActionListener's target and loads a menu link in its web view.
        titleLayout?.seWebtMenuListener(ActionListener(this, 1))

        ScreenUtils.getScreenWidth()

        // Built from webView, which may be null at this point if the refreshable view was of
        // another type.
        fullscreenHelper = WebViewActivityViews(webView)
        errorRefreshView = rootView?.findViewById(R.id.error_refresh)
        val refreshIcon = rootView?.findViewById<View>(R.id.refresh_icon)
        if (WebFeatureSwitches.isWebDebugEnabled()) {
            errorRefreshView?.visibility = View.VISIBLE
            // In web debug mode the refresh button floats over the page and can be dragged aside.
            errorRefreshView?.setOnTouchListener(DragViewUtil.DragTouchListener(0))
        } else {
            errorRefreshView?.visibility = View.GONE
        }
        errorRefreshView?.setOnClickListener(
            ClassifyClickListener(
                refreshIcon,
                this,
                3,
            ),
        )
    }

    /**
     * A nullable receiver lets callers pass a lookup result straight in. It does nothing when the
     * view is null or its layout params carry no margins.
     */
    private fun ImageView?.adjustBackButtonLeftMargin() {
        val logo = this ?: return
        val layoutParams = logo.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val titleBarLeftView = layoutParams
            titleBarLeftView.leftMargin = ScreenUtils.dpToPxTruncated(25)
        }
    }

    private fun ImageView?.adjustBackButtonPadding() {
        val button = this ?: return
        button.setPadding(0, button.paddingTop, button.paddingRight, button.paddingBottom)
    }

    /**
     * Needs initView first, since it uses webView, webRefresh and the title views found there.
     * EventBus registration comes last, so the onEventMainThread handlers only receive events once
     * the bridge is in place.
     */
    fun setupWebView(
        url: String?,
        referString: String?,
        toggleTokenFlag: Boolean,
    ) {
        // Holds url, not referString, so the no-network retry below always reloads the first URL
        // given to the container.
        referer = url
        webView?.setWebViewClientInterface(this)
        webView?.setReferString(url, referString)
        jsApi = webView?.jsApi
        webView?.registerJsEvent(ShareQuanotoAppTopBtn(actionMenuText, shareButton))
        webView?.registerJsEvent(SetActionMenuObserver())
        webView?.registerJsEvent(TogglePullRefreshObserver(webRefresh))
        webView?.registerJsEvent(ConfigNavTitleObserver())
        webView?.registerJsEvent(ConfigWebViewTitleObserver(titleLayout))
        webView?.registerJsEvent(ToggleCloseButtonObserver(closeButton))
        webView?.registerJsEvent(ToggleBackButtonObserver(backButton))
        // toggleTokenFlag alone decides the nav menu's starting visibility; the configNavMenu
        // observer can change it later.
        navMenuView?.visibility = if (toggleTokenFlag) View.VISIBLE else View.GONE
        loadingView?.setOnNetWrongRefreshListener {
            loadUrl(referer)
        }
        webRefresh?.setOnRefreshListener {
            webView?.reload()
        }
        loadPending = true
        loadUrl(url)
        EventBus.getDefault().register(this)
    }

    /**
     * Online, it loads the URL, hides the no-network view and makes the web view visible. Offline,
     * it hides the web view and shows the no-network view instead, without loading.
     */
    fun loadUrl(url: String?) {
        if (NetworkUtils.isNetworkConnected()) {
            webView?.loadUrl(url)
            hideNoNetView()
            webView?.setVisibility(View.VISIBLE)
            // 激活 WebView 白屏检测
            val startId = System.currentTimeMillis()
            // Example: with the whiteScreen config switched on and no startDetectDelayTime param,
            // the delay falls back to 5000 ms.
            val config: DetectConfig? = WebViewDetectManager.configs?.get("whiteScreen")
            if (config != null && config.switch) {
                val startDelay =
                    (config.getParam("startDetectDelayTime") as Number?)?.toLong() ?: 5000L
                val detectView = webView?.contentView
                // Detection starts only on the first connected load that has a content view. Later
                // loads reuse the existing detector and do not restart it.
                if (detectView != null && whiteScreenDetector == null) {
                    whiteScreenDetector = WhiteScreenDetector(WhiteScreenCallback(startId, detectView, this, config))
                    whiteScreenDetector?.start(detectView, startDelay)
                }
            }
        } else {
            webView?.setVisibility(View.GONE)
            loadingView?.noNetworkShow()
        }
    }

    /**
     * 停止白屏检测
     */
    fun stopWhiteScreenDetect() {
        // Cancels the detection job and drops its listener but keeps the detector, so a later
        // loadUrl does not start a new one.
        whiteScreenDetector?.let {
            it.job?.cancel(null)
            it.listener = null
        }
    }

    /**
     * Teardown errors are reported rather than thrown. EventBus unregistering sits outside
     * runCatching, so it still runs when the teardown fails.
     */
    fun destroy() {
        runCatching {
            // 停止WebView白屏检测
            stopWhiteScreenDetect()
            mainLayout?.removeAllViews()
            webView?.destroy()
        }.onFailure { err ->
            ErrorLogger.report(err)
        }
        EventBus.getDefault().unregister(this)
    }

    fun goBack() {
        runCatching {
            val list = webView?.copyQuanotoBackForwardList()
            // A current index of 0 or 1 means at most the first entry remains after going back, so
            // swipe-back is re-enabled for the host.
            if (list != null && list.currentIndex <= 1) {
                listener?.setSwipeBackEnable(true)
            }
        }.onFailure { err -> ErrorLogger.report(err) }
        hideNoNetView()
        webView?.realBack()
    }

    fun updateBackButton() {
        // Does nothing unless showBackButton is set. Otherwise the back button is shown only while
        // the web view has history to go back to.
        if (showBackButton) {
            backButton?.visibility = if (webView?.canGoBack() == true) View.VISIBLE else View.GONE
        }
    }

    fun hideNoNetView() {
        loadingView?.visibility = View.GONE
    }

    /**
     * Receives every Box posted on EventBus. The value is serialized to a JSON string and parsed
     * back into a JSONObject, which the page gets as a "bizEvent" event. Nothing happens before
     * setupWebView sets jsApi.
     */
    fun onEventMainThread(bizEvent: Box<*>) {
        jsApi?.let { api ->
            val json = JsonParser.toJsonString(bizEvent.value)
            api.dispatchEvent("bizEvent", JSON.parseObject(json))
        }
    }

    /**
     * Checks run in this order: _fullscreen hides the title and removes the top padding; a
     * toggle-title URL only hides the title; _noheader overlays the title with white-background
     * icons; any other URL gets the normal bar. Example: "?_noheader=1" reaches the overlay
     * branch. A null or unparsable URL counts as false for both flags.
     */
    fun applyUrlHeaderStyle(url: String?) {
        val fullscreen =
            try {
                Uri.parse(url).getBooleanQueryParameter(
                    "_fullscreen",
                    false,
                )
            } catch (e: Exception) {
                false
            }
        if (fullscreen) {
            titleLayout?.visibility = View.GONE
            webContainer?.setPadding(0, 0, 0, 0)
        } else if (WebViewUtils.isToggleTitleUrl(url)) {
            titleLayout?.visibility = View.GONE
        } else {
            val noHeader =
                try {
                    Uri.parse(url).getBooleanQueryParameter(
                        "_noheader",
                        false,
                    )
                } catch (e: Exception) {
                    false
                }
            // In the overlay branch the container padding is not changed, so content can run under
            // the visible title bar.
            if (noHeader) {
                titleLayout?.visibility = View.VISIBLE
                titleLayout?.titleConfig?.enableDark = false
                titleText?.visibility = View.GONE
                backButton?.setImageResource(R.drawable.title_back_icon_white_bg)
                shareButton?.setImageResource(R.drawable.title_share_icon_white_bg)
                // The menu icon is swapped only when the title layout actually holds a view with
                // that tag.
                if (titleLayout?.isContainTag(2048) == true) {
                    titleLayout?.findViewWithTag<ImageView>(
                        2048,
                    )?.setImageResource(R.drawable.title_menu_icon_white_bg)
                }
            } else {
                titleLayout?.visibility = View.VISIBLE
                // Undoes a _noheader page before it: title text shown, icons back to the layout's own.
                titleText?.visibility = View.VISIBLE
                backButton?.setImageDrawable(titleLayout?.titleConfig?.leftImage)
                shareButton?.setImageDrawable(titleLayout?.titleConfig?.rightHelpIcon)
                titleLayout?.findViewWithTag<ImageView>(2048)?.setImageDrawable(titleLayout?.titleConfig?.rightImage)
                // Example: with ExtraHeight unset in preferences, content starts exactly
                // TitleLayout.DEFAULT_HEIGHT below the top.
                webContainer?.setPadding(0, TitleLayout.DEFAULT_HEIGHT + PreferenceUtils.getIntWithContext("ExtraHeight", 0), 0, 0)
            }
        }
    }

    /**
     * Returns true for the four tags looked up in initView (the views held as closeButton,
     * shareButton, actionMenuText and backButton) and false for any other tag, leaving it to the
     * caller.
     */
    fun handleTitleAction(actionType: Int): Boolean {
        when (actionType) {
            128 -> {
                closeWeb(false)
                return true
            }

            4096 -> {
                jsApi?.let { api ->
                    val view = api.webView?.contentView
                    // Posting to the content view runs the share event on the UI thread after the
                    // current work. If the bridge has no web view or content view, nothing fires,
                    // but the tap still counts as handled.
                    view?.post(
                        FireEventTask(
                            api,
                            DefaultTrackHandler.SHARE_EVENT,
                            "{}",
                        ),
                    )
                }
                return true
            }

            524288 -> {
                // A blank actionUrl is still reported as handled, with nothing loaded. Loading the
                // action URL also brings back the share button that setActionMenu hid.
                if (StringUtils.isNotBlank(actionUrl)) {
                    shareButton?.visibility = View.VISIBLE
                    webView?.loadUrl(actionUrl)
                }
                return true
            }

            16 -> {
                goBack()
                return true
            }

            else -> return false
        }
    }

    override fun onReceivedError(
        view: HybridWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // Errors are ignored when they concern a URL that is neither the current nor the original
        // one, when they carry no URL and the code is not -12, or when the code is -1.
        val originalUrl = (view as? WebView)?.getOriginalUrl()
        val currentUrl = view?.getUrl()
        if ((
                (failingUrl != null) && (failingUrl != currentUrl) &&
                    (failingUrl != originalUrl)
            ) ||
            (
                (failingUrl == null) &&
                    (errorCode != -12)
            ) ||
            (errorCode == -1)
        ) {
            return
        }
        // Only an error for the current URL shows the no-network view. A null URL with code -12
        // passes the filter above but stops here, so it too shows nothing.
        if (!TextUtils.isEmpty(failingUrl)) {
            if (failingUrl == currentUrl) {
                loadingView?.noNetworkShow()
            }
        }
    }

    override fun onPageStarted() {
        // The flag set by setupWebView is cleared on the first page start.
        if (loadPending) {
            loadPending = false
        }
        try {
            val history = webView?.copyQuanotoBackForwardList()
            // Any history entry (index 0 or more) turns swipe-back off for the host. goBack turns
            // it back on near the start of the history.
            if ((history != null) && (history.currentIndex >= 0)) {
                listener?.setSwipeBackEnable(false)
            }
        } catch (err: Exception) {
            ErrorLogger.report(err)
        }
        // Clears the previous page's action menu, so a setActionMenu call does not carry over to
        // the next page.
        actionMenuText?.visibility = View.GONE
        actionUrl = null
    }

    override fun onPageProgressStart() {
    }

    override fun onPageFinished(
        view: HybridWebView?,
        url: String?,
    ) {
        // Stops the refresh spinner and hides the no-network view before the title and buttons are
        // updated.
        webRefresh?.onRefreshComplete()
        hideNoNetView()

        if (view != null) {
            val title = (view as WebView).title
            // A title that is empty or looks like a URL leaves the current title text in place.
            if ((!StringUtils.isEmpty(title)) && (!UrlUtils.isValidUrl(title))) {
                titleText?.text = title
            }
        }

        // The header style follows the web view's current URL rather than the url argument.
        applyUrlHeaderStyle(webView?.url)
        updateBackButton()
        // A close button tagged "tag_done" keeps its visibility. Otherwise it shows only when
        // there is a previous history entry.
        if (closeButton?.tag !== "tag_done") {
            closeButton?.visibility =
                if (webView?.canGoBackOrForward(-1) == true) View.VISIBLE else View.GONE
        }
        // The host is told last, after the title and buttons reflect the finished page.
        listener?.onPageFinished(view, url)
    }

    override fun onReceivedTitle(
        view: HybridWebView?,
        title: String?,
    ) {
        titleText?.text = title
    }

    /**
     * Example: a progress of 80 or more hides the no-network view; 79 leaves it as it is.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (newProgress >= 80) {
            hideNoNetView()
        }
    }

    override fun onShowCustomView(
        view: View?,
        callback: WebChromeClient.CustomViewCallback?,
    ) {
        // The video layout and title view are looked up from the activity on the first call only
        // and then kept on the helper.
        fullscreenHelper?.let { helper ->
            helper.videoLayout?.let {
            } ?: run {
                helper.videoLayout = helper.activity?.findViewById(R.id.video_layout)
                helper.titleView = helper.activity?.findViewById(R.id.web_activity_title)
            }
            // Only one custom view is shown at a time; a second request is answered at once as
            // hidden.
            if (helper.rootView != null) {
                // 已在显示自定义视图 — 拒绝叠加
                callback?.onCustomViewHidden()
                return
            }
            // While the video is shown, orientation follows the sensor and the window goes
            // fullscreen; onHideCustomView reverses both.
            helper.activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            helper.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            helper.rootView = view
            helper.videoLayout?.visibility = View.VISIBLE
            helper.titleView?.visibility = View.GONE
            helper.videoLayout?.addView(view)
        }
    }

    override fun scheduleRefresh() {
        // Completes the refresh 300 ms later. The task is wrapped in a WeakRunnable with the
        // host's Liveness, which may be null when there is no listener.
        ThreadManager.getInstance().postDelayedTask(
            WeakRunnable(Runnable {
                webRefresh?.onRefreshComplete()
            }, listener?.getLifeful()),
            300L,
        )
    }

    override fun isPullRefreshing(view: HybridWebView?, url: String?): Boolean {
        // Unlike the RefreshStateListener set in initView, this asks the refresh view whether a
        // refresh is actually running.
        return (webRefresh != null) && webRefresh!!.isRefreshing()
    }

    override fun closeWeb(activityFinish: Boolean) {
        listener?.closeWeb(activityFinish)
    }

    override fun showLoading() {
        loadingView?.loadingShow()
    }

    /**
     * Returns early when no custom view is showing. Orientation is set to portrait, not back to
     * whatever it was before fullscreen.
     */
    override fun onHideCustomView() {
        // 退出全屏：恢复竖屏、清除窗口标志、重新显示标题栏
        fullscreenHelper?.let { helper ->
            if (helper.rootView == null) {
                return
            }
            helper.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            helper.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            helper.videoLayout?.removeAllViews()
            helper.rootView = null
            helper.videoLayout?.visibility = View.GONE
            helper.titleView?.visibility = View.VISIBLE
        }
    }

    override fun clearShareIcon() {
        // Clears only the icon stored under the share_option_icon key; the button's image and
        // visibility stay as they are.
        shareButton?.setTag(R.id.share_option_icon, null)
    }

    /**
     * Payloads that are not JSONObjects are ignored. The "requestPayment" callback is removed
     * before it is invoked, so a second payment event finds none and does nothing.
     */
    fun onEventMainThread(paymentEvent: PaymentEvent) {
        val obj = paymentEvent.event
        if (obj is JSONObject) {
            val callback = WebCallbackRegistry.unregister("requestPayment")
            callback?.onCallback(rootView?.context, Activity.RESULT_OK, obj)
        }
    }

    /**
     * Follows the same pattern as the payment handler: the "openMiniProgram" callback is removed,
     * then invoked once with RESULT_OK.
     */
    fun onEventMainThread(openMiniProgramResultEvent: OpenMiniProgramResultEvent) {
        val obj = openMiniProgramResultEvent.event
        if (obj is JSONObject) {
            val callback = WebCallbackRegistry.unregister("openMiniProgram")
            callback?.onCallback(rootView?.context, Activity.RESULT_OK, obj)
        }
    }

    /**
     * Handles the page's "setActionMenu" call. It never answers through the JsCallback.
     */
    inner class SetActionMenuObserver : JsObserver {
        override fun getJsMethod(): String {
            return "setActionMenu"
        }

        override fun onEvent(
            context: Context,
            requestCode: Int,
            event: JSONObject,
            callback: JsCallback,
        ) {
            setActionMenu(event)
        }

        private fun setActionMenu(
            data: JSONObject,
        ) {
            try {
                // getIntValue gives 0 for a missing actionType, so a missing or zero type leaves
                // the menu unchanged.
                val actionType = data.getIntValue("actionType")
                if (actionType != 0) {
                    shareButton?.visibility = View.GONE
                    actionMenuText?.text = data.getString("actionName")
                    actionMenuText?.visibility = View.VISIBLE
                    // Stored for handleTitleAction, which loads it when the action menu text is
                    // tapped. onPageStarted clears it again.
                    actionUrl = data.getString("actionURL")
                }
            } catch (err: Exception) {
                ErrorLogger.report(err)
            }
        }
    }

    /**
     * Handles the page's "configNavMenu" call. It always answers with an empty JSON object,
     * whatever the request holds.
     */
    inner class ConfigNavTitleObserver : JsObserver {
        override fun getJsMethod(): String {
            return "configNavMenu"
        }

        override fun onEvent(
            context: Context,
            requestCode: Int,
            event: JSONObject,
            callback: JsCallback,
        ) {
            val disable = event.getBooleanValue("disable")
            if (disable) {
                // Visibility changes only when the view's state differs from the requested state.
                if ((navMenuView != null) && (navMenuView!!.visibility == View.VISIBLE)) {
                    navMenuView?.visibility = View.GONE
                }
            } else {
                // isShown is also false when an ancestor is hidden, so VISIBLE may be set again on
                // a view that already has it.
                if ((navMenuView != null) && !navMenuView!!.isShown) {
                    navMenuView?.visibility = View.VISIBLE
                }
            }

            // Menu add and remove strings are forwarded only when the title layout implements
            // MenuView; otherwise they are dropped.
            if (titleLayout is MenuView) {
                val addMenu = event.getString("add")
                val removeMenu = event.getString("remove")
                (titleLayout as MenuView).updateMenu(addMenu, removeMenu)
            }
            callback.onCallback(context, requestCode, JSONObject())
        }
    }
}
