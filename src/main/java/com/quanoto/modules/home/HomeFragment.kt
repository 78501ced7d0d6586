/*
 * Runs the home page: a title bar with search, message and quality-product entries sits above a
 * content area that shows one of several tabs. bindView builds one HomeTabState per title in a
 * resource array. switchTabContent creates a tab's view and presenter the first time that tab is
 * shown and reuses them from tabContentList after that. Tab switches arrive as LayoutIdHolder
 * events, and business events from EventBus and EventCenter are passed on to every tab view built
 * so far. Home config is applied from the cached value at bind time and fetched again in initData
 * and onChildRefresh. The EventBus, EventCenter and gray-listener registrations made in onCreate
 * are removed in onDestroy.
 */
package com.quanoto.modules.home

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.HomeDialogLogic
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.RealNameQueryRequest
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home.SignAgreementCallback
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.model.HomeConfig
import com.quanoto.modules.home.model.HomeGrayConfig
import com.quanoto.modules.home.model.HomeTabModel
import com.quanoto.modules.home.presenter.BasePresenter
import com.quanoto.modules.home.presenter.HomeFeedPresenter
import com.quanoto.modules.home.presenter.HomePagePresenter
import com.quanoto.modules.home.presenter.SearchShadeCallback
import com.quanoto.modules.home.presenter.TomorrowHomePresenter
import com.quanoto.modules.home.presenter.YesterdayHomePresenter
import com.quanoto.modules.home.view.BaseHomeView
import com.quanoto.modules.home.view.TodayHomeView
import com.quanoto.modules.home.view.TomorrowHomeView
import com.quanoto.modules.home.view.YesterdayHomeView
import com.quanoto.modules.track.ut.UTTrackHelper
import com.allania.star.facade.messagecenter.MessageCenterView
import com.allania.star.facade.messagecenter.event.MsgCountEvent

import de.greenrobot.event.EventBus

import app.util.DebugLog
import app.util.StatusBarUtils
import app.util.ToastUtils

import app.task.ThreadManager
import app.task.callback.WeakRunnable
import app.search.SearchApi
import app.ui.callback.Callbacks
import app.account.AccountService
import app.jsbridge.BridgeHelper
import app.aes.page.AesPageTracker
import app.crop.task.AppRouter
import event.EventCallback
import event.EventCenter
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import config.ConfigHolder
import mvp.PresenterBinding
import mvp.PresenterHolder
import remoteconfig.ConfigSource
import service.ServiceRouter
import util.box.Box
import home.HomeTabState
import home.LayoutIdHolder

@PresenterBinding(presenterClz = HomePagePresenter::class)
class HomeFragment : BaseCompatFragment(), HomeContract.IHomePageView, PresenterHolder<HomePagePresenter>, EventCallback, HomeGrayManager.GrayListener {
    private var contentLayout: FrameLayout? = null
    /**
     * Starts at 0, so bindView's first switchTabContent shows the tab at index 0, which gets the
     * today view and feed presenter.
     */
    private var currentIndex: Int = 0
    private var floatImageView: RemoteImageView? = null
    private var hotWordTextView: TextView? = null
    private var msgNumTextView: TextView? = null
    private var presenter: HomePagePresenter? = null
    private var qualityProductImageview: RemoteImageView? = null
    /**
     * One entry per tab title, in resource order; an entry's adapter and presenter stay null until
     * that tab is first shown.
     */
    private var tabContentList = ArrayList<HomeTabState>()
    private var titleLayout: View? = null
    /**
     * Holds the last owner type seen, so a userChanged event reaches the tabs only when the value
     * really changes.
     */
    private var shopOwnerType = ""

    /**
     * Returns null for an out-of-range index, so with three tabs an index of 3 or -1 makes every
     * caller do nothing.
     */
    private fun getCurrentTabContent(i: Int): HomeTabState? = i.takeIf { it >= 0 && it < this.tabContentList.size }?.let { this.tabContentList[it] }

    private fun gotoSearchPage(s: String? = null) {
        // The shade is URL-encoded and added as search_key_shade only when it is non-empty; null
        // or "" opens the plain search page.
        val url = if (s?.isNotEmpty() == true) { "native://m.shop.example/native/youpin-search-key.html?spm=a217h0.page_kla_homepage.ToSearch.nil"+"&search_key_shade="+Uri.encode(s) } else { "native://m.shop.example/native/youpin-search-key.html?spm=a217h0.page_kla_homepage.ToSearch.nil" }
        AppRouter(this.context).route(url).start()
        UTTrackHelper.trackClickSpm(this.context, "ToSearch", "")
    }

    private fun initHomeConfig() {
        // Uses only the cached config; if none is cached yet, the title keeps its defaults until
        // the fetch in initData returns.
        HomeConfigManager.config?.let { refreshHomeConfig(it) }
    }

    private fun initTabList() {
        val titleArray = resources.getTextArray(R.array.home_page_tab)
        val spmArray = resources.getStringArray(R.array.home_page_tab_spmc)
        // Every entry holds the whole titles and spm arrays plus its own index; later lookups
        // check the index against the spm array's own size.
        repeat(titleArray.size) { i ->
            tabContentList.add(HomeTabState().apply {
                this.titles = titleArray
                this.ids = spmArray
                this.index = i
            })
        }
    }

    private fun initTitle() {
        context?.let { ctx ->
            titleLayout?.setPadding(0, StatusBarUtils.getStatusBarHeight(ctx), 0, 0)
            qualityProductImageview = titleLayout?.findViewById(R.id.imageView_quality_product)
            hotWordTextView = titleLayout?.findViewById(R.id.textView_hot_word)
            msgNumTextView = titleLayout?.findViewById(R.id.textView_message_number)

            // This default listener opens search without a shade; updateSearchShade later replaces
            // it with one that passes the shade.
            titleLayout?.findViewById<View>(R.id.search_layout)?.setOnClickListener {
                gotoSearchPage()
            }
            titleLayout?.findViewById<View>(R.id.message_layout)?.setOnClickListener {
                UTTrackHelper.trackClickSpm(ctx, "ToMsg", "")
                AppRouter(ctx).route("native://m.shop.example/youpin-message-key?spm=a217h0.page_kla_homepage.ToMsg.nil").start()
            }
            // Runs after the view lookups above because refreshHomeConfig writes to
            // qualityProductImageview.
            initHomeConfig()
            UTTrackHelper.trackExposure(ctx, "Quality-Products", "", null, null)
            UTTrackHelper.trackExposure(ctx, "ToSearch", "", null, null)
            UTTrackHelper.trackExposure(ctx, "ToMsg", "", null, null)
        }
    }

    private fun refreshHomeConfig(homeConfig: HomeConfig) {
        homeConfig.qualityProduct?.let { product ->
            if (product.imageUrl.isNotEmpty()) {
                qualityProductImageview?.startLoadImage(product.imageUrl)
            }
            qualityProductImageview?.setOnClickListener {
                GlobalEventHandler.handleEvent(product.jumpUrl)
            }
        }
        // Runs even when qualityProduct is null, so the gray config is updated on every refresh.
        HomeGrayManager.updateGrayConfig(homeConfig.homeGrayConfig)
    }

    private fun showDialog() {
        val signInLogic = HomeDialogLogic()
        // Width and height are applied only when both are Int; for example, width 120 with height
        // missing leaves the layout params unchanged.
        val onData: (Map<String, Any>) -> Unit = { data ->
            val floatData = data["float"]
            val w = data["width"]
            val h = data["height"]
            if (w is Int && h is Int) {
                val lp = floatImageView?.layoutParams
                lp?.width = w
                lp?.height = h
                floatImageView?.layoutParams = lp
            }
            floatData.let {
                if (it is Map<*, *>) {
                    val icon = it["icon"]
                    floatImageView?.startLoadImage(icon.toString())
                }
            }
            floatImageView?.setOnClickListener {
                // Registered on every callback and passes data["event"] whether or not the map
                // contains it.
                GlobalEventHandler.handleEvent(data["event"])
            }
        }
        RealNameQueryRequest(SignAgreementCallback(signInLogic, true, onData)).request()
    }

    private fun switchTabContent() {
        getCurrentTabContent(currentIndex)?.apply {
            // A non-null adapter means the tab was built on an earlier show and is reused as is.
            var tabView = this.adapter
            if (tabView == null) {
                context?.let { ctx ->
                    // The view and presenter of a tab are built on its first show
                    @Suppress("UNCHECKED_CAST")
                    val createdView: BaseHomeView<Any?> = when (index) {
                        1 -> TomorrowHomeView(ctx)
                        2 -> YesterdayHomeView(ctx)
                        else -> TodayHomeView(ctx)
                    } as BaseHomeView<Any?>
                    @Suppress("UNCHECKED_CAST")
                    val presenterCreated: BasePresenter<Any?> = when (index) {
                        1 -> TomorrowHomePresenter()
                        2 -> YesterdayHomePresenter()
                        else -> HomeFeedPresenter()
                    } as BasePresenter<Any?>
                    this.adapter = createdView
                    this.presenter = presenterCreated
                    // The view and the presenter are linked in both directions before the view is
                    // first inflated.
                    createdView.payload = presenterCreated
                    presenterCreated.view = createdView
                    createdView.pageView = this@HomeFragment
                    createdView.tabModel = HomeTabModel(tabData = titles, spmArray = ids, currentIndex = index)
                    // The float image is handed over as a footer only when bindView found it.
                    floatImageView?.let {
                        createdView.footerView = it
                    }
                    tabView = createdView
                }
            }

            // Only one tab view is attached at a time; -1 is MATCH_PARENT for both sizes. With no
            // context, tabView stays null and the container is left empty.
            contentLayout?.removeAllViews()
            contentLayout?.addView(tabView?.getOrCreateView(), FrameLayout.LayoutParams(-1, -1))
            // Called on every switch, including when a tab that was built earlier is shown again.
            tabView?.onResume()
        }
    }

    private fun updateHomeConfig() {
        // A null result from the update is ignored and leaves the current title state in place.
        HomeConfigManager.updateHomeConfig {
            it?.let { config ->
                refreshHomeConfig(config)
            }
        }
    }

    /**
     * Views are looked up first, then the title is set up, the tab states are built and the
     * current tab is shown.
     */
    override fun bindView() {
        super.bindView()
        titleLayout = view?.findViewById(R.id.layout_title)
        contentLayout = view?.findViewById(R.id.content_layout)
        floatImageView = view?.findViewById(R.id.imageView_float)
        initTitle()
        initTabList()
        switchTabContent()
    }

    /**
     * Ending gray sets the grayscale back to 1f and does not read the config it is given.
     */
    override fun endGray(grayConfig: HomeGrayConfig?) {
        view?.let {
            HomeGrayManager.setGrayscale(it, 1f)
        }
    }

    override fun getStatisticPageType() = "V5homepage"

    override fun initData() {
        super.initData()
        updateHomeConfig()
        HomeConfigManager.updateMonitorConfig()
    }

    override fun initPresenter(presenter: HomePagePresenter) {
        this.presenter = presenter
    }

    override fun inflateLayoutId() = R.layout.fragment_home_layout

    override fun onChildRefresh() {
        updateHomeConfig()
    }

    override fun onChildReload() {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventBus.getDefault().register(this)
        EventCenter.hub.register(this)
        // Keeps "" when there is no user or the user has no owner type.
        ServiceRouter.getService(AccountService::class.java).user?.shopOwnerType?.let { shopOwnerType = it }
        // showDialog is posted to ThreadManager rather than called directly from onCreate.
        ThreadManager.getInstance().postTask(WeakRunnable(Runnable { showDialog() }, null))
        HomeGrayManager.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventCenter.hub.unregister(this)
        // The listener is removed only when it is in the list.
        val grayListeners = HomeGrayManager.listeners
        if (grayListeners.contains(this)) {
            grayListeners.remove(this)
        }
        // Tabs that were never shown have a null adapter and presenter and are skipped.
        tabContentList.forEach {
            it.adapter?.onPause()
            it.presenter?.detach()
        }
    }

    override fun onEvent(key: String, map: Map<String, Any?>?) {
        map?.let { data ->
            if (key == "bizEvent") {
                val biz = data["biz"]
                if (biz == "showFloatEvent") {
                    showDialog()
                } else if (biz == "userChanged") {
                    // BridgeHelper's map is the base and the ConfigSource map overrides it, with
                    // shopOwnerType kept as a string or null. For example, a stored "1" and a new
                    // "2" updates the field and sends "userChanged" to every built tab; a repeated
                    // "2" sends nothing.
                    val m = BridgeHelper.configMap.toMutableMap()
                    val source = ConfigHolder.instance.services[ConfigSource::class] as? ConfigSource
                    source?.getConfigMap()?.let { configMap ->
                        m.putAll(configMap)
                        m["shopOwnerType"] = configMap["shopOwnerType"]?.toString()
                    }
                    val type = m["shopOwnerType"]
                    if (type != null) {
                        val typeStr = type.toString()
                        if (shopOwnerType != typeStr) {
                            shopOwnerType = typeStr
                            tabContentList.forEach {
                                it.adapter?.onEvent("userChanged")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The event's layoutId is used as the tab index. Selecting the current tab again does nothing,
     * while an out-of-range index updates currentIndex but shows nothing new.
     */
    fun onEventMainThread(event: LayoutIdHolder) {
        val i = event.layoutId
        if (i != currentIndex) {
            currentIndex = i
            switchTabContent()
            // The spm of the newly selected tab is tracked as a click; a missing or empty spm is
            // not tracked.
            val spm = getCurrentTabContent(currentIndex)?.let {
                val ids = it.ids
                if (ids != null && currentIndex >= 0 && currentIndex < ids.size) ids[currentIndex] else ""
            }
            if (!spm.isNullOrEmpty()) {
                UTTrackHelper.trackClickSpm(context, spm, "")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AesPageTracker.sendLeave2()
    }

    override fun onResume() {
        super.onResume()
        @Suppress("UNCHECKED_CAST")
        presenter?.let { SearchApi.fetchShade(SearchShadeCallback(it) as Callbacks.Callback2<String>) }
        ServiceRouter.getService(MessageCenterView::class.java).refresh()
        AesPageTracker.switchPage(this)
    }

    override fun onStart() {
        super.onStart()
        // Only the current tab is told that it is visible; hidden tabs are not notified.
        getCurrentTabContent(currentIndex)?.let {
            it.adapter?.onVisible()
        }
    }

    override fun onStop() {
        super.onStop()
        getCurrentTabContent(currentIndex)?.let {
            it.adapter?.onInvisible()
        }
    }

    fun scrollTop() {
        getCurrentTabContent(currentIndex)?.let {
            // Does nothing when the current tab is unbuilt or has no RecyclerView.
            it.adapter?.recyclerView?.smoothScrollToPosition(0)
        }
    }

    companion object {
        /**
         * A tap on the search bar while it shows a shade: opens search with that shade.
         */
        @JvmStatic
        fun onSearchShadeClick(fragment: HomeFragment, shade: String?, view: View?) {
            fragment.gotoSearchPage(shade)
        }
    }

    fun showToast(code: Int, msg: String) {
        // The code and message are shown together in the text; 0 is passed as the duration
        // argument.
        ToastUtils.showToast("code = $code, msg = $msg", 0)
    }

    override fun shouldFlowTrack() = true

    override fun startGray(grayConfig: HomeGrayConfig?) {
        view?.let {
            grayConfig?.let { config -> HomeGrayManager.setGrayscale(it, config.grayScale) }
        }
    }

    override fun updateSearchShade(shade: String?) {
        // A null shade clears the hint text, and the new listener then opens search without a
        // shade.
        hotWordTextView?.text = shade
        // Replaces the default search listener so that a tap passes the current shade.
        titleLayout?.findViewById<View>(R.id.search_layout)?.setOnClickListener {
            gotoSearchPage(shade)
        }
    }
    @SuppressLint("SetTextI18n")
    fun onEventMainThread(event: MsgCountEvent) {
        DebugLog.logInfo("onEventMainThread event = $event")
        // Reads the count from MessageCenterView instead of from the event, so the badge shows the
        // service's current unread number.
        val count = ServiceRouter.getService(MessageCenterView::class.java).getUnreadCount()
        // For example, 42 shows "42", 100 shows "···", and 0 or less hides the badge.
        if (count > 0) {
            msgNumTextView?.let { BridgeHelper.setVisible(it, true) }
            if (count > 99) {
                msgNumTextView?.text = "···"
            } else {
                msgNumTextView?.text = count.toString()
            }
        } else {
            msgNumTextView?.let { BridgeHelper.setVisible(it, false) }
        }
    }

    fun onEventMainThread(bizEvent: Box<*>) {
        // Box events go to every tab built so far, not only the current one.
        tabContentList.forEach {
            it.adapter?.onEvent(bizEvent)
        }
    }
}
