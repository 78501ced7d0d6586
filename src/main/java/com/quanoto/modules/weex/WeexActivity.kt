/*
 * Hosts one Weex page inside an Android activity. The bundle id, bundle url and dialog flag are
 * read from the intent before the base onCreate runs. A WXSDKInstance is created with this
 * activity as its render listener and wrapped in a WeexActivityPage. The bundle is loaded in
 * onPostCreate, and render() builds the init-data map from intent extras and screen metrics.
 * Lifecycle, back, keyboard, swipe-back and activity-result events are forwarded to the instance,
 * and results that arrive before the root component exists are held until onRenderSuccess. With
 * Weex debug enabled, a Handler drives a hot-refresh client reached through the reflected methods
 * of HotRefreshBridge.
 */
package com.quanoto.modules.weex

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.R
import com.quanoto.base.app.HTApplication
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.weex.event.WeexMessage
import com.quanoto.modules.weex.weexdot.WeexBundleIdPageTypeRelation
import com.bradelor.title.TitleLayout
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy

import util.box.Box
import app.weex.hotrefresh.HotRefreshBridge
import app.weex.WeexMessageCounter
import app.weex2.WeexActivityPage
import app.weex2.WeexPage
import app.weex2.WeexRenderer
import app.util.ActivityStack
import app.util.PreferenceUtils
import app.util.ScreenUtils
import app.util.StatusBarUtils
import app.util.StringUtils
import app.util2.CommonUtils
import ui.ActivityType
import com.quanoto.modules.pay.event.PayFinishedListener
import app.json2.JsonParser
import app.debug.WeexDebugItem
import app.core.AppSupport
import app.activity.ActivityResultCallback
import app.share.ErrorLogger
import app.weex4.WeexPageConfig

import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class WeexActivity : BaseActivity(), WeexPageConfig, IWXRenderListener,
    WeexRenderer, ActivityResultCallback, ActivityType {
    /**
     * Request code of a successful result that arrived before the root component existed.
     * onRenderSuccess replays it with RESULT_OK together with mActivityResultData, then clears the
     * data.
     */
    private var mRequestCode = 0
    private var mActivityResultData: Intent? = null
    /**
     * Raw "bundleUrl" extra. mBaseWeexUrl caches the form of it without query and fragment, built
     * on first use by getWeexUrl.
     */
    private var mWeexUrl: String? = null
    private var mBaseWeexUrl: String? = null
    @JvmField
    var mInstance: WXSDKInstance? = null
    private var mInstanceId: String? = null
    private var mIQuanotoWeexRender: WeexPage? = null
    private var mReceiver: RefreshBroadcastReceiver? = null
    /**
     * True unless the intent marks the bundle as new JS; the flag defaults to false, so the map is
     * needed by default.
     */
    private var mNeedLoadMap = false
    private var mSpmb: String? = null
    private var mPayFinishedListener: PayFinishedListener? = null
    private var mWeexMessageCountManager: WeexMessageCounter? = null
    /**
     * Exists only when Weex debug is enabled. startHotRefresh dereferences it with !!, so it must
     * only run in the debug path or from the handler itself.
     */
    private var mWXHandler: Handler? = null
    @JvmField
    var mStatisticPageType: String? = null

    /**
     * Must run first in onCreate: actionDialog reads mActionLikeDialog to choose the theme, and
     * the theme has to be set before super.onCreate builds the window.
     */
    private fun initIntentArg() {
        mNeedLoadMap = !AppSupport.getIntentBoolean(
            intent,
            INTENT_ARG_IS_NEW_BUNDLE_JS,
            false
        )
        mInstanceId = intent!!.getStringExtra("bundleId")
        mWeexUrl = intent!!.getStringExtra("bundleUrl")
        // A "page_action" of 1 makes the page act like a bottom sheet. It slides in and out from
        // the bottom, and swipe-back is permanently disabled.
        mActionLikeDialog = intent!!.getIntExtra("page_action", 0) == 1
    }

    override fun finish() {
        super.finish()
        // The pay listener fires only when the page's bundle id is "pay-main-page" and a listener
        // was set through setPayFinishedCallback; it fires after super.finish has been called.
        if (mIQuanotoWeexRender != null && "pay-main-page" == mIQuanotoWeexRender!!.bundleId) {
            if (mPayFinishedListener != null) {
                mPayFinishedListener!!.onPayFinished()
            }
        }
        if (mActionLikeDialog) {
            overridePendingTransition(
                R.anim.anim_no,
                R.anim.slide_out_to_bottom_350
            )
        }
    }

    /**
     * Prefers the non-blank bundle id and falls back to the bundle url, which may also be null.
     */
    val pageId: String?
        get() = if (StringUtils.isNotBlank(mInstanceId)) {
            mInstanceId
        } else mWeexUrl

    override fun getStatisticExtraMap(): MutableMap<String, String?> {
        val statisticExtraMap: MutableMap<String, String?> = super.getStatisticExtraMap().toMutableMap()
        statisticExtraMap["page_id"] = mWeexUrl
        return statisticExtraMap
    }

    fun getWeexBundleId(): String? {
        return if (mIQuanotoWeexRender != null) {
            mIQuanotoWeexRender!!.bundleId
        } else null
    }

    /**
     * Computed once and cached. Scheme, host and path are joined, so query, fragment and port are
     * dropped. Once the cache is non-empty it is never rebuilt, even if mWeexUrl changes later.
     */
    override fun getWeexUrl(): String? {
        if (TextUtils.isEmpty(mBaseWeexUrl) && !TextUtils.isEmpty(mWeexUrl)) {
            try {
                val uri = Uri.parse(mWeexUrl)
                mBaseWeexUrl = uri.scheme + "://" + uri.host + uri.path
            } catch (e: Exception) {
            }
        }
        return mBaseWeexUrl
    }

    /**
     * Non-OK results are dropped entirely and never reach super. Otherwise the instance must
     * exist, because it is dereferenced with !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        val sdkInstance = mInstance
        if (sdkInstance!!.rootComponent != null) {
            mInstance!!.onActivityResult(requestCode, resultCode, data)
        } else {
            mRequestCode = requestCode
            mActivityResultData = data
        }
        // Request code 0x29a is not passed to super. Instead, a global "loginStatus" event with
        // loginStatus=true is sent to the page; every other code goes to the base activity.
        if (requestCode != 0x29a) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (mInstance != null) {
            val params = mutableMapOf<String,Any>()
            params["loginStatus"] = true
            mInstance!!.fireGlobalEventCallback("loginStatus", params)
        }
    }

    /**
     * The Weex instance gets the first chance at back. The activity closes only when the page does
     * not consume the press.
     */
    override fun onBackPressed() {
        if (!mInstance!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initIntentArg()
        actionDialog()
        super.onCreate(savedInstanceState)
        // Start timestamp. render() later replaces it with the elapsed time until rendering began.
        checkNewBundleDuration = System.currentTimeMillis()
        // The event bus delivers WeexMessage and Box events to the two onEventMainThread methods.
        // It is unregistered in onDestroy.
        HTApplication.getEventBus().register(this)
        mInstance = WXSDKInstance(this)
        mInstance!!.registerRenderListener(this)
        mIQuanotoWeexRender = WeexActivityPage(this, mInstance!!, this)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mReloadWeexPageReceiver, IntentFilter("js_framework_reload"))
        // The counter registers its own receiver here. onDestroy unregisters it and clears the
        // counter's references.
        mWeexMessageCountManager = WeexMessageCounter(this, mInstance!!).also { it.registerReceiver() }

        mIQuanotoWeexRender!!.onCreate()
        // The debug-only branch registers the refresh receiver, creates the handler, hands the
        // handler to the hot-refresh client when reflection found one, and then connects.
        if (WeexDebugItem.isWeexDebugEnabled()) {
            registerBroadcastReceiver()
            mWXHandler = Handler(HotRefreshCallback())
            // hand the handler to the hot refresh client, if it is available
            val bridge = HotRefreshBridge.shared
            val manager = bridge.hotRefreshInstance
            if (manager != null) {
                val setHandlerMethod = bridge.setHandlerMethod
                if (setHandlerMethod != null) {
                    try {
                        setHandlerMethod.invoke(manager, mWXHandler)
                    } catch (e: Throwable) {
                    }
                }
            }
            startHotRefresh()
        }
        // The statistics page type is the mapped type for the bundle id when one exists, otherwise
        // the bundle id itself. Pages without a bundle id are typed "h5page", and only pages with
        // a bundle id trim duplicates.
        val bundleId = intent!!.getStringExtra("bundleId")
        if (!StringUtils.isEmpty(bundleId)) {
            val bundleIdPageTypeMap: ConcurrentHashMap<String, String> = WeexBundleIdPageTypeRelation.sBundleIdPageTypeMap
            if (StringUtils.isNotBlank(bundleIdPageTypeMap[bundleId])) {
                mStatisticPageType = bundleIdPageTypeMap[bundleId]
            } else {
                mStatisticPageType = bundleId
            }
            managerStartedActivity(this, 3)
        } else {
            mStatisticPageType = "h5page"
        }
    }

    /**
     * Counts activities in ActivityStack with the same class and the same mInstanceId. If there
     * are more than num, it finishes the first match in list order. The count is not updated
     * inside the loop, so at most one activity is finished per call. Example: with num 3 and four
     * matching pages, count 4 > 3, so one page is finished and three remain.
     */
    private fun managerStartedActivity(activity: WeexActivity, num: Int) {
        try {
            val activityList = ActivityStack.getActivities()
            val instanceId = activity.mInstanceId
            if (StringUtils.isBlank(instanceId)) {
                return
            }
            var count = 0
            for (activityTemp in activityList!!) {
                if (activityTemp.localClassName == activity.localClassName
                    && instanceId == (activityTemp as WeexActivity).mInstanceId
                ) {
                    count++
                }
            }
            for (activityTemp in activityList!!) {
                if (count <= num) {
                    return
                }
                if (activityTemp.localClassName == activity.localClassName
                    && instanceId == (activityTemp as WeexActivity).mInstanceId
                ) {
                    activityTemp!!.finish()
                    break
                }
            }
        } catch (e: Exception) {
            e!!.printStackTrace()
        }
    }

    /**
     * The instance is destroyed and set to null first. Later callbacks that check mInstance for
     * null then skip their work.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mInstance != null) {
            mInstance!!.onActivityDestroy()
            mInstance = null
        }
        HTApplication.getEventBus().unregister(this)

        /**
         * weex debug
         */
        if (mReceiver != null && WeexDebugItem.isWeexDebugEnabled()) {
            unregisterReceiver(mReceiver)
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadWeexPageReceiver)
        } catch (t: Throwable) {
            ErrorLogger.report(t)
        }
        // The fields are cleared after unregistering, so the counter keeps no reference to the
        // activity or the instance. A null receiver means there is nothing to tear down.
        val messageCountManager = mWeexMessageCountManager!!
        val countReceiver = messageCountManager.receiver
        if (countReceiver != null) {
            messageCountManager.context.unregisterReceiver(countReceiver)
            messageCountManager.context = null
            messageCountManager.weexInstance = null
            messageCountManager.receiver = null
        }
        val bridge = HotRefreshBridge.shared
        val manager = bridge.hotRefreshInstance
        if (manager != null) {
            val disconnectMethod = bridge.disconnectMethod
            if (disconnectMethod != null) {
                try {
                    disconnectMethod.invoke(manager)
                } catch (e: Throwable) {
                }
            }
        }
        if (mIQuanotoWeexRender != null) {
            mIQuanotoWeexRender!!.onDestroy()
        }
    }

    /**
     * Forwards the bus message to the page as the global event "weexEventMsg", with keys "what"
     * and "obj".
     */
    fun onEventMainThread(weexMessage: WeexMessage) {
        val params = mutableMapOf<String,Any?>()
        params["what"] = weexMessage.mWhat
        params["obj"] = weexMessage.mObj
        mInstance!!.fireGlobalEventCallback("weexEventMsg", params)
    }

    /**
     * The page handles render errors: it receives the code and message, then shows its container.
     */
    override fun onException(
        instance: WXSDKInstance,
        errCode: String,
        errMsg: String,
    ) {
        val bundleId: String? = if (mIQuanotoWeexRender != null) mIQuanotoWeexRender!!.bundleId else ""
        if (StringUtils.isEmpty(bundleId)) {
            mIQuanotoWeexRender!!.pageUrl
        }
        if (mIQuanotoWeexRender != null) {
            mIQuanotoWeexRender!!.onRenderError(errCode, errMsg)
            mIQuanotoWeexRender!!.showContainer()
        }
    }

    /**
     * Unlike onKeyboardShow, this sends no "screenHeight"; only the visible height and
     * keyboardShow=false are sent.
     */
    override fun onKeyboardHide(height: Int) {
        super.onKeyboardHide(height)
        val params = mutableMapOf<String,Any?>()
        params["keyboardShow"] = false
        params["visibleHeight"] = height
        if (mInstance != null) {
            mInstance!!.fireGlobalEventCallback("keyboardShow", params)
        }
    }

    /**
     * Sends the visible height together with the full screen height, so the page can work out how
     * much space the keyboard takes.
     */
    override fun onKeyboardShow(height: Int) {
        super.onKeyboardShow(height)
        val params = mutableMapOf<String,Any?>()
        params["visibleHeight"] = height
        val screenHeight = ScreenUtils.getScreenHeight()
        params["screenHeight"] = screenHeight
        params["keyboardShow"] = true
        if (mInstance != null) {
            mInstance!!.fireGlobalEventCallback("keyboardShow", params)
        }
    }

    /**
     * Pause is forwarded only while an instance with a context exists. This also covers the time
     * after onDestroy set it to null.
     */
    override fun onPause() {
        super.onPause()
        val sdkInstance = mInstance
        if (sdkInstance?.context != null) {
            mInstance!!.onActivityPause()
        }
    }

    /**
     * The bundle is loaded after onCreate has finished, so the page, receivers and counter already
     * exist when rendering starts.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (mIQuanotoWeexRender != null) {
            mIQuanotoWeexRender!!.loadBundle()
        }
    }

    override fun onRefreshSuccess(instance: WXSDKInstance, width: Int, height: Int) {}
    /**
     * Replays any held activity result first. It then hides the loading view, pushes the stored
     * strong and weak message counts (0 if unset), and turns renderDuration from a start stamp
     * into elapsed milliseconds.
     */
    override fun onRenderSuccess(
        instance: WXSDKInstance,
        width: Int,
        height: Int,
    ) {
        if (mActivityResultData != null) {
            mInstance!!.onActivityResult(mRequestCode, Activity.RESULT_OK, mActivityResultData)
            mActivityResultData = null
        }
        mLoadingView?.visibility = View.GONE
        mWeexMessageCountManager!!.pushMessageCount(
            PreferenceUtils.getIntWithContext("sp_msg_strong_msg_count", 0),
            PreferenceUtils.getIntWithContext("sp_msg_weak_msg_count", 0)
        )
        renderDuration = System.currentTimeMillis() - renderDuration
        statistics(instance.bundleUrl, renderDuration, "渲染时长")
    }

    /**
     * The root view that Weex creates becomes the whole content view of the activity.
     */
    override fun onViewCreated(instance: WXSDKInstance, view: View) {
        setContentView(view)
    }

    override fun onResume() {
        super.onResume()
        val sdkInstance = mInstance
        if (sdkInstance?.context != null) {
            mInstance!!.onActivityResume()
        }
    }

    /**
     * The page is told only when a root component exists, because the event targets its ref.
     */
    override fun onSwipeBackEnd() {
        super.onSwipeBackEnd()
        if (mInstance != null && mInstance!!.rootComponent != null) {
            mInstance!!.fireEvent(
                mInstance!!.rootComponent.ref,
                "swipebackend"
            )
        }
    }

    /**
     * The old instance is destroyed before a new one takes its place, the page and the message
     * counter follow the new one, and then the Weex engine is reloaded.
     */
    fun reloadPager() {
        if (mInstance != null) {
            mInstance!!.destroy()
        }
        mInstance = WXSDKInstance(this)
        mInstance!!.registerRenderListener(this)
        (mIQuanotoWeexRender as WeexActivityPage).instance = mInstance
        mWeexMessageCountManager!!.weexInstance = mInstance
        WXSDKEngine.reload()
    }

    /**
     * Holds the start timestamp set in render() until onRenderSuccess replaces it with the elapsed
     * time.
     */
    private var renderDuration: Long = 0
    private var checkNewBundleDuration: Long = 0
    override fun render(
        url: String,
        template: String,
        initData: String?,
        strategy: WXRenderStrategy?,
        destroyInstanceOnRenderError: Boolean,
    ) {
        // Nothing renders once the instance is null, for example after onDestroy.
        if (mInstance != null) {
            // When the flag is set, the current instance is destroyed and a fresh one with this
            // activity as its listener replaces it before rendering; the page and the message
            // counter follow the new one.
            if (destroyInstanceOnRenderError) {
                mInstance!!.destroy()
                mInstance = WXSDKInstance(this)
                mInstance!!.registerRenderListener(this)
                (mIQuanotoWeexRender as WeexActivityPage).instance = mInstance
                mWeexMessageCountManager!!.weexInstance = mInstance
            }
            // Elapsed milliseconds from onCreate to the start of rendering.
            checkNewBundleDuration = System.currentTimeMillis() - checkNewBundleDuration
            statistics(url, checkNewBundleDuration, "更新时长")
            renderDuration = System.currentTimeMillis()
            val intent = intent
            // Every intent extra becomes init data, except null or empty keys and values that
            // CommonUtils.isEmpty2 rejects.
            val map: MutableMap<String, Any> = HashMap()
            val bundle = intent?.extras
            if (bundle != null) {
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (key == null || key!!.length == 0 || CommonUtils.isEmpty2(value)
                    ) {
                        continue
                    }
                    map[key] = value as Any
                }
            }
            // The data uri supplies "baseUrl" and "baseId" only when the extras did not already
            // provide them.
            val intentData = getIntent()!!.data
            if (intentData != null) {
                if (!map.containsKey("baseUrl")) {
                    map["baseUrl"] = intentData.toString()
                }
                if (!map.containsKey("baseId")) {
                    // baseId is the page prefix matched by the \w+ pattern. It is stored only when
                    // the match is not empty.
                    val basePageId = StringUtils.extractPagePrefix(
                        intentData.toString(),
                        "\\w+"
                    )
                    if (!TextUtils.isEmpty(basePageId)) {
                        map["baseId"] = basePageId
                    }
                }
            }
            map["sourceUrl"] = url
            val statusBarH = StatusBarUtils.getStatusBarHeight(this)
            // Screen width divided by status-bar height, or by 20dp when the height reads 0, so
            // there is no division by zero. Example: width 1080 and status bar 72 give 15.
            val titleExtraRatio =
                (if (statusBarH != 0) ScreenUtils.getScreenWidth() / statusBarH
                else ScreenUtils.getScreenWidth() / ScreenUtils.dpToPxTruncated(20))
            map["titleExtraRatio"] = titleExtraRatio
            val titleRatio = ScreenUtils.getScreenWidth() / TitleLayout.DEFAULT_HEIGHT
            map["titleRatio"] = titleRatio

            // True on API 23 (M) and newer.
            map["supportImmersiveTitle"] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            // The same map is passed both as options and, serialized by fastjson, as the init-data
            // string.
            mInstance!!.render(url, template, map, JSON.toJSONString(map), strategy)
        }
    }

    /**
     * The event value goes through a JSON round trip to become a plain map, which is then fired to
     * the page as "bizEvent".
     */
    fun onEventMainThread(event: Box<*>) {
        val jsonString = JsonParser.toJsonString(event.value)
        val stringMap = JsonParser.parseObject(jsonString, MutableMap::class.java) as Map<String, Any>
        mInstance!!.fireGlobalEventCallback("bizEvent", stringMap)
    }

    private fun statistics(url: String, duration: Long, key: String) {
    }

    /**
     * 注册更新广播监听
     */
    private fun registerBroadcastReceiver() {
        // This is a context receiver, not a local one. onDestroy unregisters it only while debug
        // is still enabled.
        mReceiver = RefreshBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH)
        filter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD)
        registerReceiver(mReceiver, filter)
    }

    /**
     * Builds a WebSocket address from the host of the page url on port 8082 and asks the handler
     * to connect. A blank page url does nothing, and a malformed one is only printed.
     */
    private fun startHotRefresh() {
        try {
            if (StringUtils.isNotBlank(mIQuanotoWeexRender!!.pageUrl)) {
                val url = "ws://" + URL(
                    mIQuanotoWeexRender!!.pageUrl
                ).host + ":8082"
                mWXHandler!!.obtainMessage(HOT_REFRESH_CONNECT, 0, 0, url).sendToTarget()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Falls back to "weex_" until setSPMPageName supplies a name.
     */
    override fun getSpmbPageID(): String? {
        return if (TextUtils.isEmpty(mSpmb)) "weex_" else mSpmb
    }

    /**
     * An empty string stands for "not set", because the override may not return null.
     */
    override fun getStatisticPageType(): String = mStatisticPageType ?: ""

    /**
     * False when no page exists yet.
     */
    override fun isUsingAssetFile(): Boolean = if (mIQuanotoWeexRender == null) {
            false
        } else mIQuanotoWeexRender!!.isUsingAssetFile

    val instance: WXSDKInstance?
        get() = mInstance

    /**
     * Requires the page to exist; it is created in onCreate.
     */
    val isH5Weex: Boolean
        get() = mIQuanotoWeexRender!!.isUsingJsUrl
    val isNeedLoadMap: Boolean
        get() = mNeedLoadMap

    /**
     * finish() calls this listener only for the pay page.
     */
    fun setPayFinishedCallback(
        listener: PayFinishedListener,
    ) {
        mPayFinishedListener = listener
    }

    override fun setJumpAttributes(attrs: Map<String, String>) {}
    override fun setSPMPageName(pageName: String) {
        mSpmb = pageName
    }

    /**
     * Only the page type is kept; the map argument is ignored.
     */
    override fun setStatisticPageType(pageType: String?, map: Map<String, String>?) {
        mStatisticPageType = pageType
    }

    /**
     * Runs on the thread of mWXHandler. It returns false, so the Handler's own handleMessage also
     * runs after this callback.
     */
    inner class HotRefreshCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                HOT_REFRESH_CONNECT -> {
                    val bridge = HotRefreshBridge.shared
                    val url = msg.obj.toString()
                    val manager = bridge.hotRefreshInstance
                    if (manager != null) {
                        // The connect method is looked up by reflection. A missing client or
                        // method skips the connection, and invocation errors are printed.
                        val connectMethod = bridge.connectMethod
                        if (connectMethod != null) {
                            try {
                                connectMethod.invoke(manager, url)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                HOT_REFRESH_DISCONNECT -> {
                    val bridge = HotRefreshBridge.shared
                    val manager = bridge.hotRefreshInstance
                    if (manager != null) {
                        val disconnectMethod = bridge.disconnectMethod
                        if (disconnectMethod != null) {
                            try {
                                disconnectMethod.invoke(manager)
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
                // Rebuilds the instance, reloads the engine, then reconnects to the same host.
                HOT_REFRESH_RELOAD_PAGE -> {
                    reloadPager()
                    startHotRefresh()
                }
            }
            return false
        }
    }

    inner class RefreshBroadcastReceiver : BroadcastReceiver() {
        /**
         * On either debug action, the instance is replaced with a fresh one that has this activity
         * as its listener, and the bundle is loaded again.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (WXSDKInstance.ACTION_INSTANCE_RELOAD == action || WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH == action) {
                mInstance?.destroy()
                mInstance = WXSDKInstance(this@WeexActivity)
                mInstance?.registerRenderListener(this@WeexActivity)
                mIQuanotoWeexRender!!.loadBundle()
            }
        }
    }

    override fun shouldFixKeyboard(): Boolean {
        return true
    }

    override fun setWindowSoftInputMode(adjustPan: Int) {
        window.setSoftInputMode(adjustPan)
    }

    /**
     * Dialog-like pages can never be swiped back, whatever the base class decides.
     */
    override fun isSwipeBackDisableForever(): Boolean {
        if (mActionLikeDialog) {
            return true
        }
        return super.isSwipeBackDisableForever()
    }

    /**
     * Set by initIntentArg and read by actionDialog, finish and isSwipeBackDisableForever.
     */
    private var mActionLikeDialog = false
    /**
     * Must run before super.onCreate, so the translucent theme and the slide-in animation take
     * effect.
     */
    private fun actionDialog() {
        if (mActionLikeDialog) {
            setTheme(R.style.DialogTranslucentTheme)
            overridePendingTransition(
                R.anim.slide_in_from_bottom_350ms,
                R.anim.anim_no
            )
        }
    }

    companion object {
        /**
         * Intent key read by initIntentArg; when true, mNeedLoadMap becomes false.
         */
        const val INTENT_ARG_IS_NEW_BUNDLE_JS = "intent_arg_is_new_bundle_js"

        const val PAGE_TITLE = "pageTitle"

        /**
         * WeexActivity startForResult处理的 Request Code
         */
        const val WEEX_NEW_REQUEST_CODE = 0x3E9

        /**
         * 创建weex 热更新通道
         */
        private const val HOT_REFRESH_CONNECT = 0x111

        /**
         * 断开热更新
         */
        private const val HOT_REFRESH_DISCONNECT = 0x112
        /**
         * Message code for rebuilding the page and reconnecting hot refresh.
         */
        private const val HOT_REFRESH_RELOAD_PAGE = 0x113
    }

    /**
     * Local receiver for "js_framework_reload". It reloads the bundle into the current instance,
     * but only while the activity is still alive.
     */
    private val mReloadWeexPageReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isAlive) {
                    return
                }
                mIQuanotoWeexRender!!.loadBundle()
            }
        }
}
