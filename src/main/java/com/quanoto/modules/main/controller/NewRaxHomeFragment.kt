/*
 * Hosts a home screen whose body is drawn by a Weex instance from a remotely fetched bundle, under
 * a native title bar with search, category and message entries. On creation the fragment builds a
 * WXSDKInstance and asks a mapping endpoint for the current bundle hash. A new hash triggers a
 * download that is stored in preferences and rendered, while an unchanged hash renders the stored
 * copy. The render listener callbacks switch between the loading view and the container holding
 * the rendered view. Two preference keys carry the bundle hash and content across launches, and
 * initializedPage records whether a rendered view has been attached.
 */
package com.quanoto.modules.main.controller

import android.os.Bundle
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.app.AppConfig
import com.quanoto.base.handler.UiHandler
import com.quanoto.base.app.HTApplication
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.service.ServiceLocator
import com.quanoto.base.util.PreferencesUtils
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.ViewUtils
import com.quanoto.base.util.hash.FileHashUtils
import com.quanoto.base.util.file.FileUtils
import com.quanoto.base.util.json.JsonParser
import com.quanoto.base.util.ext.LogUtils
import com.quanoto.base.util.ext.view.VisibilityUtils
import com.quanoto.core.center.router.Router
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.quanoto.modules.main.model.WeexMappingResponse
import com.quanoto.modules.net.FileDownloadTask
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.net.NetTask
import com.quanoto.modules.net.RequestBuilder
import com.quanoto.modules.net.ResponseParser
import com.quanoto.modules.net.TextResponseParser
import com.quanoto.modules.track.SkipAction
import com.quanoto.modules.track.ut.UtTracker
import com.quanoto.modules.weex.WeexPage
import com.bradelor.title.TitleLayout
import com.allania.star.facade.messagecenter.MessageCountService
import com.allania.star.facade.messagecenter.event.MsgCount
import com.allania.star.facade.messagecenter.event.MsgCountEvent
import org.apache.weex.IWXRenderListener
import org.apache.weex.WXSDKInstance
import org.apache.weex.common.WXRenderStrategy

class NewRaxHomeFragment : BaseCompatFragment(), UiHandler.HandlerCallback, WeexPage, IWXRenderListener {
    /**
     * Set true only in onViewCreated and reset by getData(true); it decides whether onCreateView
     * starts loading, whether onException keeps the page visible, and whether an unchanged hash
     * still needs a render.
     */
    private var initializedPage = false

    private var mRaxContainer: LinearLayout? = null
    private var mSearchKeyTv: TextView? = null
    /**
     * Replaced on every getData call, so onDestroy checks isInitialized because a fragment whose
     * view was never created has no instance to destroy.
     */
    private lateinit var mWXSDKInstance: WXSDKInstance
    private var bundleUrlRelease = "https://market.m.taobao.com/app/quanoto-src/youpin-home/pages/index?wh_weex=true&wh_ttid=native"
    private var bundleUrlDebug = "https://market.wapa.taobao.com/app/quanoto-src/youpin-home/pages/index?wh_weex=true&wh_ttid=native"
    private var bundleUrl = ""
    private var mSearchKeyword: String = "奶粉"

    companion object {
        const val BUNDLE_VERSION_KEY = "bundle_version_key_v1"
        const val BUNDLE_CACHE_KEY = "bundle_cache_key_v1"
    }

    override fun handleMessage(message: Message?) {
    }

    /**
     * The same URL serves as the render URL, the download source and the input to the download's
     * hash name, so debug and release builds fetch and cache different bundles.
     */
    private fun getBundleUrl() = if (AppConfig.isDebug) bundleUrlDebug else bundleUrlRelease

    override fun getWeexUrl() = getBundleUrl()

    override fun setWindowSoftInputMode(mode: Int) {
    }

    override fun setSPMPageName(pageName: String?) {
    }

    override fun setJumpAttributes(attributes: MutableMap<String, String>?) {
    }

    override fun isUsingAssetFile() = false

    /**
     * Loading starts only while no page has been rendered; the isRegistered check keeps repeated
     * view creation from registering the fragment on the event bus twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = super.onCreateView(inflater, container, savedInstanceState)
        if (!initializedPage) {
            mRootView?.let {
                initialView(it)
            }
            getData(false)
        }
        if (!HTApplication.getEventBus().isRegistered(this)) {
            HTApplication.getEventBus().register(this)
        }
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mWXSDKInstance.isInitialized) {
            mWXSDKInstance.destroy()
        }
    }

    /**
     * fromFailBox is true from the retry listener and the cached-bundle fallback, both of which
     * run after a first getData, so the old instance exists to be destroyed. The listener is
     * registered before renderPage so every render callback reaches this fragment.
     */
    private fun getData(fromFailBox: Boolean) {
        if (fromFailBox) {
            initializedPage = false
            mWXSDKInstance.destroy()
        }
        mWXSDKInstance = WXSDKInstance(context)
        mWXSDKInstance.registerRenderListener(this);
        renderPage()
    }

    private fun renderPage() {
        // The empty lambda is never consulted; checkWeexVersion drives rendering on its own
        // through its callbacks.
        checkWeexVersion {}
    }


    /**
     * Counts start at zero; push and detail events supply only the weak hint count, other events
     * supply both weak and strong counts, and the formatted result drives the message icon.
     */
    fun onEventMainThread(event: MsgCountEvent) {
        var msgCount = MsgCount(0, 0, 3, null)
        val messageCountService = ServiceLocator.get(MessageCountService::class.java)
        if (event.isFromPush || event.isFromDetail) {
            msgCount.weakHintNum = event.pushMsg.userCount.weakHintNum
        } else {
            msgCount.weakHintNum = event.msgCountWithType.weakHintNum
            msgCount.strongHintNum = event.msgCountWithType.strongHintNum
        }
        updateUnReadMsgAmountNew(messageCountService.format(msgCount))
    }

    /**
     * A non-empty formatted count marks the message icon selected and an empty one clears it, so
     * the icon reflects the latest event only.
     */
    private fun updateUnReadMsgAmountNew(amount: String?) {
        // 131072: 消息按钮的 tag
        if (amount != null && amount.isNotEmpty()) {
            mTitleLayout.findViewWithTag<ImageView>(131072).isSelected = true
        }
        if (StringUtils.isEmpty(amount)) {
            mTitleLayout.findViewWithTag<ImageView>(131072).isSelected = false
        }
    }


    /**
     * Fetches the page path and hands the body to StringResponseParser; success is only logged and
     * errors are ignored.
     */
    private fun getWeexInfo() {
        val netTask = NetTask()
        val requestBuilder = RequestBuilder<Any>()
        requestBuilder.setUrlPath("/activity/quanoto-src/youpin-home/pages/index")
        requestBuilder.setParams(null)
        requestBuilder.setHost("weex.shop.example")
        requestBuilder.setParser(StringResponseParser())
        requestBuilder.setCallback(WeexMessageLogger())
        netTask.execute(requestBuilder)
    }

    /**
     * Binds the title bar, the Weex container and the loading view, and reports one exposure per
     * entry so later clicks can be matched to them. The loading view is shown immediately because
     * getData follows in onCreateView.
     */
    private fun initialView(rootView: View) {
        mTitleLayout = rootView.findViewById(R.id.a7h) as TitleLayout
        mRaxContainer = rootView.findViewById(R.id.acc) as LinearLayout
        // Track
        UtTracker.exposure(context, statisticPageType, "classify-V1.9")
        UtTracker.exposure(context, statisticPageType, "search-V1.9")
        UtTracker.exposure(context, statisticPageType, "msg-V1.9")

        // 8388608: 搜索栏的 tag
        var searchView = mTitleLayout.findViewWithTag<FrameLayout>(8388608)
        // The icon, the keyword text and the third view all open the same search page with the
        // same tracking zone.
        searchView.findViewById<ImageView>(R.id.acd).setOnClickListener {
            // Track
            UtTracker.click(context, statisticPageType, "search-V1.9")
            Router.from(context).withUrl("/native/youpin-search-key\\.html")
                    .putExtra("com_quanoto_modules_track_skip_action", SkipAction().startBuild().buildZone("搜索").commit())
                    .start()
        }
        // Kept so setMSearchKeyword can update the shown keyword later.
        mSearchKeyTv = searchView.findViewById<TextView>(R.id.ace)
        searchView.findViewById<TextView>(R.id.ace).setOnClickListener {
            // Track
            UtTracker.click(context, statisticPageType, "search-V1.9")
            Router.from(context).withUrl("/native/youpin-search-key\\.html")
                    .putExtra("com_quanoto_modules_track_skip_action", SkipAction().startBuild().buildZone("搜索").commit())
                    .start()
        }
        searchView.findViewById<TextView>(R.id.acf).setOnClickListener {
            // Track
            UtTracker.click(context, statisticPageType, "search-V1.9")
            Router.from(context).withUrl("/native/youpin-search-key\\.html")
                    .putExtra("com_quanoto_modules_track_skip_action", SkipAction().startBuild().buildZone("搜索").commit())
                    .start()
        }

        mLoadingView = rootView.findViewById(R.id.a7j) as LoadingView
        // Retry rebuilds the Weex instance and repeats the whole version check rather than
        // re-rendering what is already held.
        mLoadingView.setOnNetWrongRefreshListener { getData(true) }
        mLoadingView.loadingShow()
    }

    /**
     * Only tags 256 and 131072 are handled here; any other tag gets just the superclass behaviour.
     */
    override fun onTitleAction(actionTag: Int) {
        super.onTitleAction(actionTag)
        when (actionTag) {
            // 分类按钮
            256 -> {
                // Track
                UtTracker.click(context, statisticPageType, "classify-V1.9")
                Router.from(context).withUrl("/native/youpin-classify-key\\.html").start()
            }
            // 消息按钮
            131072 -> {
                // Track
                UtTracker.click(context, statisticPageType, "msg-V1.9")
                Router.from(context).withUrl("/youpin-message-key").start()
            }
        }
    }

    /**
     * Shows the no-network state with its retry and hides the container; the three display helpers
     * keep the loading view and the container mutually exclusive.
     */
    private fun loadingFailShow() {
        mLoadingView.noNetworkShow()
        mRaxContainer?.let { VisibilityUtils.hide(it) }
    }

    private fun loadingSuccessShow() {
        VisibilityUtils.hide(mLoadingView)
        mRaxContainer?.let { VisibilityUtils.show(it) }
    }

    private fun loadingShow() {
        mLoadingView.loadingShow()
        mRaxContainer?.let { VisibilityUtils.hide(it) }
    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
        LogUtils.log("onRefreshSuccess")
        loadingSuccessShow()
    }

    /**
     * If a page was already shown it stays visible after a later error; only a first-render
     * failure shows the no-network state.
     */
    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
        LogUtils.log("onException")
        if (initializedPage) loadingSuccessShow() else loadingFailShow()
        downgrade()
    }

    /**
     * Clearing the container before adding keeps a re-render from stacking a second Weex view
     * under the first.
     */
    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        LogUtils.log("onViewCreated")
        loadingSuccessShow()
        initializedPage = true
        mRaxContainer?.removeAllViews()
        mRaxContainer?.addView(view)

        val listView = ViewUtils.find(view, RecyclerView::class.java)
        listView.adapter
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
        LogUtils.log("onRenderSuccess")
        loadingSuccessShow()
    }

    override fun shouldFlowTrack() = true

    override fun getStatisticPageType() = "homePage"

    override fun setStatisticPageType(pageType: String?, trackMap: MutableMap<String, String>?) {
    }

    override fun inflateLayoutId() = R.layout.l9

    /**
     * An empty body yields null instead of a parse attempt; otherwise the JSON text is parsed as a
     * String.
     */
    class StringResponseParser : TextResponseParser() {
        override fun parse(responseString: String): Any? {
            return if (!TextUtils.isEmpty(responseString)) JsonParser.parseObject(responseString, String::class.java) else null
        }
    }

    class WeexMessageLogger : NetTask.ResponseCallback {
        override fun onSuccess(result: Any?) {
            // A null result is logged as an empty string.
            LogUtils.log(result as String? ?: "")
        }

        override fun onError(errorCode: Int, message: String, result: Any?) {
        }
    }

    /**
     * 获取远程bundle版本
     * 如果bundle没有更新=>使用缓存bundle，如果缓存不存在 => 重新获取bundle
     * 如果bundle更新 => 获取远程bundle,错误或失败，使用缓存bundle
     */
    fun checkWeexVersion(doWhenUpdate: () -> Unit) {
        // Requests the mapping and reads the hash of the first listed bundle. For example, an
        // empty bundle list makes getOrNull(0) return null, so md5 is null and the fail view is
        // shown. A network error also goes straight to the fail view without trying the cached
        // bundle.
        val netTask = NetTask()
        val requestBuilder = RequestBuilder<Any>()
        requestBuilder.setUrlPath("/app/quanoto-src/youpin-home/weex-mapping")
        requestBuilder.setHost("market.m.taobao.com")
        requestBuilder.setParser(WeexMappingParser())
        requestBuilder.setCallback(object : NetTask.ResponseCallback {
            override fun onSuccess(resultObj: Any?) {
                val result = resultObj as WeexMappingResponse?
                LogUtils.log("check weex version normal")
                uploadError("check weex version normal")
                var md5 = result?.weexBundles?.getOrNull(0)?.md5

                if (md5 != null && md5.isNotEmpty()) {
                    updateWeexVersion(md5)
                }
                if (StringUtils.isEmpty(md5)) {
                    LogUtils.log("check weex version md5 empty!!")
                    uploadError("check weex version md5 empty!!")
                    loadingFailShow()
                }
            }

            override fun onError(errorCode: Int, message: String, result: Any?) {
                LogUtils.log("check weex version fail")
                uploadError("check weex version fail")
                loadingFailShow()
            }
        })
        netTask.execute(requestBuilder)
    }

    /**
     * Updates the stored keyword and the bound TextView, if initialView has already set it.
     */
    private fun setMSearchKeyword(keyword: String) {
        this@NewRaxHomeFragment.mSearchKeyword = keyword
        mSearchKeyTv?.setText(mSearchKeyword)
    }

    /**
     * Code 200 and the message are set before parsing so a successful parse yields a success
     * response; any exception instead returns whatever buildParseExceptionResponse builds from the
     * raw text.
     */
    class WeexMappingParser : ResponseParser<WeexMappingResponse>() {
        override fun parseResponse(responseString: String): QuanotoResponse<WeexMappingResponse> {
            var response = QuanotoResponse<WeexMappingResponse>()
            try {
                response.mCode = 200
                response.mMsg = "成功"
                response.mResult = JsonParser.parseObject(responseString, WeexMappingResponse::class.java)
            } catch (e: Exception) {
                response = buildParseExceptionResponse(response, responseString, e)
            }
            return response
        }
    }

    /**
     * 更新本地原生模板文件
     */
    fun updateWeexVersion(md5: String) {
        // The stored hash defaults to "-1", so a first run with no saved key always downloads;
        // after clearCache the stored "" also differs from any non-empty hash.
        if (PreferencesUtils.getString(BUNDLE_VERSION_KEY, "-1") != md5) {
            LogUtils.log("update version : new version : " + md5)
            uploadError("update version : new version : " + md5)
            updateWeexFile(object : FileDownloadTask.DownloadListener {
                override fun onProgress(url: String, progress: Long, total: Long) {
                }

                // Hash and content are saved only after the download succeeds, so a failed
                // download leaves the previous pair intact for the cache fallback.
                override fun onSuccess(url: String, content: String) {
                    LogUtils.log("update version : success download")
                    uploadError("update version : success download")
                    PreferencesUtils.putString(BUNDLE_VERSION_KEY, md5)
                    PreferencesUtils.putString(BUNDLE_CACHE_KEY, content)
                    weexRenderPage(getWeexFileContent(content))
                }

                override fun onFailure(url: String, error: Int, msg: String) {
                    LogUtils.log("update version : fail download, use cache")
                    uploadError("update version : fail download, use cache")
                    // With nothing under the cache key there is no fallback, so the fail view is
                    // shown; otherwise the stored bundle is tried.
                    if (StringUtils.isEmpty(getCacheBundleFileName())) loadingFailShow() else renderUsingCachedBundle()
                }
            })
        } else {
            LogUtils.log("update version : old version: " + md5 + ", use cache")
            uploadError("update version : old version: " + md5 + ", use cache")
            // An unchanged hash renders the cached bundle only when no page is on screen yet; once
            // a page is shown nothing is re-rendered.
            if (!initializedPage) {
                LogUtils.log("update version : initalize")
                uploadError("update version : initalize")
                renderUsingCachedBundle()
            }

        }
    }

    /**
     * 使用缓存本机bundle,若失败，删除缓存，重新加载
     */
    fun renderUsingCachedBundle() {
        // Both the stored value and the content read through it must be non-empty. Otherwise both
        // keys are cleared and getData(true) reruns the check, which then sees a mismatched hash
        // and downloads again.
        if (!StringUtils.isEmpty(getCacheBundleFileName()) &&
                !StringUtils.isEmpty(getWeexFileContent(getCacheBundleFileName()))) {
            uploadError("cached bundle normal")
            weexRenderPage(getWeexFileContent(getCacheBundleFileName()))
        } else {
            uploadError("cached bundle unavailable")
            clearCache()
            getData(true)
        }
    }

    /**
     * 删除缓存
     */
    fun clearCache() {
        // Writing empty strings rather than the "-1" default still forces the next hash comparison
        // to mismatch.
        PreferencesUtils.putString(BUNDLE_CACHE_KEY, "")
        PreferencesUtils.putString(BUNDLE_VERSION_KEY, "")
    }


    /**
     * 下载bundle文件
     */
    fun updateWeexFile(listener: FileDownloadTask.DownloadListener) {
        // The download name is a hash of the bundle URL; init runs before the listener is attached
        // and the task is started.
        val downloadTask = FileDownloadTask(getBundleUrl(), "bundle", FileHashUtils.computeHash(getBundleUrl()), 0)
        downloadTask.init()
        downloadTask.setListener(listener)
        downloadTask.start()
    }

    /**
     * 渲染bundle
     */
    fun weexRenderPage(template: String) {
        LogUtils.log("weexRenderPage")
        uploadError("weexRenderPage")
        // Requires getData to have created the instance; results arrive asynchronously through the
        // IWXRenderListener callbacks above, which swap the loading view for the container.
        mWXSDKInstance.render(getBundleUrl(), template, null, null, WXRenderStrategy.APPEND_ASYNC)
    }

    /**
     * 降级方案，当前为空实现
     */
    fun downgrade() {
    }

    /**
     * 获取本地bundle文件地址
     */
    fun getCacheBundleFileName(): String = PreferencesUtils.getString(BUNDLE_CACHE_KEY, "")

    /**
     * 读取bundle文件内容
     */
    fun getWeexFileContent(fileName: String): String = FileUtils.readFile(fileName, "UTF-8").toString()

    /**
     * 统计异常上传
     */
    fun uploadError(errorString: String) {
        // Every step of the version check reports through this one error name, normal steps
        // included, so the tracked events trace which path a launch took.
        UtTracker.error(context, "NewRaxHomeFragmentError", errorString)
    }
}
