/*
 * Shopkeeper home screen: a header with the shop avatar and name, plus three tabbed lists. Each
 * tab is backed by a lazily built page holder that pairs a list view with its own page presenter.
 * Selecting a tab stops the old page's requests, swaps the new page's view into the shared
 * content, sticky and float containers, and records a click. The fragment's ShopkeeperPresenter
 * loads data from the current page presenter's observables, fetches short links and new-user guide
 * text. EventBus events toggle the first tab's visibility and forward business events to the
 * visible page.
 */
package com.quanoto.modules.shopkeeper

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.tab.FixedTabLayout
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.shopkeeper.config.ShopkeeperConfigManager
import com.quanoto.modules.shopkeeper.inter.ShopkeeperContract
import com.quanoto.modules.shopkeeper.model.ShopInfoModel
import com.quanoto.modules.shopkeeper.model.VenuesEmptyEvent
import com.quanoto.modules.shopkeeper.presenter.ShopCheckListPresenter
import com.quanoto.modules.shopkeeper.presenter.ShopGoodsPresenter
import com.quanoto.modules.shopkeeper.presenter.ShopVenuesPresenter
import com.quanoto.modules.shopkeeper.presenter.ShopkeeperPresenter
import com.quanoto.modules.shopkeeper.util.ShopkeeperShareImage
import com.quanoto.modules.shopkeeper.view.BaseShopkeeperView
import com.quanoto.modules.shopkeeper.view.ShopCheckListView
import com.quanoto.modules.shopkeeper.view.ShopGoodsListView
import com.quanoto.modules.shopkeeper.view.ShopVenuesListView
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.crop.task.AppRouter
import app.refresh.RefreshLayout
import app.util.PreferenceUtils
import app.util.ScreenUtils
import com.allania.base.event.BizEvent
import com.allania.star.modules.share.ShareWebHelper
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.dialog.BaseDialog
import com.quanoto.modules.dialog.DialogFactory
import com.quanoto.modules.image.ImageLoader
import com.quanoto.modules.shopkeeper.holder.ShopkeeperPageHolder
import com.quanoto.modules.track.ut.UTTrackHelper
import com.quanoto.modules.weex.event.OpenBrowserObserver
import com.ut.mini.UTAnalytics
import mvp.PresenterBinding
import mvp.PresenterHolder
import ui.setViewVisible

@PresenterBinding(
        presenterClz = ShopkeeperPresenter::class
)
/**
 * currentIndex chooses which entry of pagerHolderList is active; every page-specific call goes
 * through getHolder(currentIndex).
 */
class ShopkeeperFragment : BaseCompatFragment(), FixedTabLayout.OnSelectTabListener, PresenterHolder<ShopkeeperPresenter>,
        ShopkeeperContract.IShopkeeperView, View.OnClickListener {

    /**
     * Assigned only in initTab, which runs once per fragment instance because of the first flag.
     */
    private var tabLayout: FixedTabLayout? = null
    /**
     * Holds only the active page's bottom view; it is cleared every time a page is installed.
     */
    private var stickLayout: FrameLayout? = null
    private var titleTextView: TextView? = null
    private var contentLayout: FrameLayout? = null
    /**
     * floatLayout and bottomLayout are handed to the active page view, which decides whether to
     * show or hide them.
     */
    private var floatLayout: FrameLayout? = null
    private var bottomLayout: FrameLayout? = null
    /**
     * Shown while the share image is being built and hidden when shareShop finishes.
     */
    private var loadingView: LoadingView? = null

    /**
     * Selected tab index, 0 to 2. It starts at 0 even though initTab hides tab 0 by default.
     */
    private var currentIndex: Int = 0

    /**
     * Last model passed to updateStore; shareShop does nothing while it is null.
     */
    private var shopInfoModel: ShopInfoModel? = null
    /**
     * Built at construction with types 0, 1 and 2, so a holder's list position equals its type.
     * Views and presenters are filled in later by initPageHolder.
     */
    private var pagerHolderList: List<ShopkeeperPageHolder> = createPagerData()
    private var avatarImageView: QuanotoImageView? = null
    /**
     * Set in initPresenter; until then every presenter?. call below is skipped.
     */
    private var presenter: ShopkeeperPresenter? = null

    /**
     * The share-image builder is created on the first share and reused afterwards.
     */
    private val shareImage by lazy {
        ShopkeeperShareImage()
    }

    /**
     * Set to false after the first bindView, so later bindView calls skip initTab.
     */
    private var first: Boolean = true

    override fun getStatisticPageType(): String {
        return "shopkeeperPage"
    }

    override fun inflateLayoutId(): Int {
        return R.layout.fragment_shopkeeper
    }

    override fun initPresenter(p: ShopkeeperPresenter) {
        this.presenter = p
    }

    /**
     * Lets the refresh layout take part in nested scrolling with the page lists inside it.
     */
    override fun initRefreshView() {
        super.initRefreshView()
        refreshLayout?.setNestedScrollingEnabled(true)
    }

    /**
     * Looks up views, wires the four header buttons to onClick, sets up tabs once, then installs
     * the current page with preload false, so onShow is not called here.
     */
    override fun bindView() {
        super.bindView()
        val tabNames = resources.getTextArray(R.array.shopkeeper_tab)
        stickLayout = mRootView?.findViewById(R.id.stick_layout)
        avatarImageView = mRootView?.findViewById(R.id.avatar_image)
        titleTextView = mRootView?.findViewById(R.id.title_text)
        // The title may use the screen width minus 204dp; for example, on a 1080px screen at
        // density 3 that is 1080 - 612 = 468px.
        titleTextView?.maxWidth = maxTitleWidth
        contentLayout = mRootView?.findViewById(R.id.content_layout)
        floatLayout = mRootView?.findViewById(R.id.float_layout)
        bottomLayout = mRootView?.findViewById(R.id.bottom_layout)
        loadingView = mRootView?.findViewById(R.id.loading_view)

        mRootView?.run {
            findViewById<View>(R.id.shop_preview)?.setOnClickListener(this@ShopkeeperFragment)
            findViewById<View>(R.id.shop_edit)?.setOnClickListener(this@ShopkeeperFragment)
            findViewById<View>(R.id.shop_share)?.setOnClickListener(this@ShopkeeperFragment)
            findViewById<View>(R.id.shop_search)?.setOnClickListener(this@ShopkeeperFragment)
        }

        if (first) {
            initTab(tabNames)
            first = false
        }

        getHolder(currentIndex)?.let {
            initPageHolder(it, false)
        }
    }

    private fun initTab(tabNames: Array<CharSequence>) {
        tabLayout = mRootView?.findViewById(R.id.tab_layout)
        // Every tab wraps its content and fills the height. All tabs except the last get a 16dp
        // end margin; with three names, positions 0 and 1 get the margin and position 2 does not.
        tabLayout?.generateLayoutParams = { _, position ->
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            if (position < tabNames.size - 1) {
                layoutParams.marginEnd = ScreenUtils.dpToPxTruncated(16)
            }
            layoutParams
        }

        tabLayout?.setTabArray(tabNames)
        // 默认隐藏会场列表
        tabLayout?.setTabVisible(0, false)
        // The listener is registered after the tabs are set, so the setup calls above are not
        // reported through onSelected.
        tabLayout?.setOnSelectTabListener(this)
    }

    /**
     * initData passes true to getObservables, while refreshPage passes false. That flag is the
     * only difference between the two loads; initData also refreshes the config.
     */
    override fun initData() {
        if (currentIndex != 0) {
            // canHideVenuesList only acts once holder 0's presenter exists, which needs holder 0
            // to have gone through initPageHolder.
            canHideVenuesList()
        }
        getHolder(currentIndex)?.run {
            presenter?.loadData(true, pagePresenter?.getObservables(true))
        }
        // 去刷新配置
        refreshConfig()
    }

    private fun refreshPage() {
        if (currentIndex != 0) {
            canHideVenuesList()
        }
        getHolder(currentIndex)?.run {
            presenter?.loadData(true, pagePresenter?.getObservables(false))
        }
    }

    /**
     * Disposes the fragment presenter's live subscription, then detaches the current page's
     * presenter and hides its view. It must run before currentIndex changes, so it acts on the
     * page being left.
     */
    private fun stopRequest() {
        if (presenter != null && (presenter?.disposable != null && !presenter?.disposable!!.isDisposed)) {
            presenter?.disposable?.dispose()
        }
        getHolder(currentIndex)?.run {
            pagePresenter?.onDetach()
            pageView?.onHide()
        }
    }

    /**
     * The callback reads currentIndex when the config arrives, so the config goes to whichever
     * page is current at that time, not when the update was requested.
     */
    private fun refreshConfig() {
        ShopkeeperConfigManager.updateConfig {
            getHolder(currentIndex)?.pageView?.applyConfig(it)
        }
    }

    private fun createPagerData(): ArrayList<ShopkeeperPageHolder> {
        return arrayListOf(
                ShopkeeperPageHolder(0),
                ShopkeeperPageHolder(1),
                ShopkeeperPageHolder(2))
    }

    /**
     * Returns null for out-of-range indexes such as -1 or 3, so callers skip their work instead of
     * throwing.
     */
    private fun getHolder(index: Int): ShopkeeperPageHolder? {
        return if (index < 0 || index >= pagerHolderList.size) null else pagerHolderList[index]
    }

    /**
     * Reuses the holder's cached view and presenter when present; otherwise builds them by type,
     * and unknown types fall back to the venues classes. Then it swaps the page's bottom view,
     * float and bottom layouts and content into the fragment's containers, and calls onShow only
     * when preload is true.
     */
    private fun initPageHolder(pageHolder: ShopkeeperPageHolder, preload: Boolean = true) {
        var view: BaseShopkeeperView<*>? = null
        // The page view is only built while contentLayout is non-null; without it, view stays null
        // and the steps after it are skipped.
        contentLayout?.run {
            view = pageHolder.pageView
            if (view == null) {
                view = when (pageHolder.type) {
                    0 -> ShopVenuesListView(this)
                    1 -> ShopCheckListView(this)
                    2 -> ShopGoodsListView(this)
                    else -> ShopVenuesListView(this)
                }
                pageHolder.pageView = view
            }
        }
        // The presenter is created once per holder. It is attached to the view only on the call
        // that creates it, and only if a view exists at that moment.
        if (pageHolder.pagePresenter == null) {
            pageHolder.pagePresenter = when (pageHolder.type) {
                0 -> ShopVenuesPresenter()
                1 -> ShopCheckListPresenter()
                2 -> ShopGoodsPresenter()
                else -> ShopVenuesPresenter()
            }
            pageHolder.pagePresenter?.run {
                view?.let {
                    it.setPresenter(this)
                    attachView(it)
                }
            }
        }
        view?.run {
            // The page object's view property, which replaces the whole content area below.
            val childView = this.view
            // Cleared first so only the current page's bottom view sits in the sticky area.
            stickLayout?.removeAllViews()
            getBottomView()?.run {
                stickLayout?.addView(this)
            }
            floatLayout?.run {
                showFloatLayout(this)
            }
            bottomLayout?.run {
                hideBottomLayout(this)
            }
            // The content area is emptied before adding, so only one page's view is attached at a
            // time.
            contentLayout?.run {
                removeAllViews()
                addView(childView)
            }
            if (preload) {
                onShow()
            }
        }
    }

    /**
     * Keeps the model for later sharing, loads the logo at a 40dp square and shows the shop name.
     */
    override fun updateStore(shopInfoModel: ShopInfoModel) {
        this.shopInfoModel = shopInfoModel
        ImageLoader.load(ImageLoadRequest(avatarImageView, shopInfoModel.shopLogo), ScreenUtils.dpToPxTruncated(40), ScreenUtils.dpToPxTruncated(40))
        titleTextView?.run {
            text = shopInfoModel.shopName
        }
    }

    private val maxTitleWidth: Int
        get() = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxTruncated(204)

    /**
     * Each header button performs its action, then records a click under its own name.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.shop_preview -> {
                // The preview page is built from the logged-in account id and opened in a browser.
                val shopId = ServiceManager.getService(KulaAccountService::class.java).accountId
                val url = "https://m.shop.example/consumer/shop?shopId=" + shopId
                OpenBrowserObserver().onEvent(context, 0, JSONObject(mapOf<String, Any>("url" to url)), null)
                UTTrackHelper.trackClickSpm(context, "shop_preview", "")
            }
            R.id.shop_edit -> {
                val request = AppRouter(context).routeNative("/native/shopkeeper/shopInfoModify")
                // The result lambda ignores all three arguments, so the current page is refreshed
                // whenever the editor returns.
                request.startForResult(request.requestCode) { _, _, _ -> refreshPage() }
                UTTrackHelper.trackClickSpm(context, "shop_edit", "")
            }
            R.id.shop_share -> {
                shareShop()
                UTTrackHelper.trackClickSpm(context, "shop_share", "")
            }
            R.id.shop_search -> {
                AppRouter(context).route("https://m.shop.example/shopkeeper/shop/search").start()
                UTTrackHelper.trackClickSpm(context, "search", "")
            }
        }
    }

    /**
     * Order matters: stop the old page while currentIndex still points to it, then switch the
     * index, install the new page with onShow, and track the tab.
     */
    override fun onSelected(curIndex: Int, prevIndex: Int) {
        stopRequest()
        currentIndex = curIndex
        getHolder(currentIndex)?.run {
            initPageHolder(this)
        }
        tabDotClick(curIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sticky registration also delivers the last posted sticky events right away, such as an
        // earlier VenuesEmptyEvent.
        EventBus.getDefault().registerSticky(this)
        showGuideDialog()
    }

    /**
     * Pull-to-refresh reloads the current page with the non-initial flag and refetches the config.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshPage()
        // 去刷新配置
        refreshConfig()
    }

    /**
     * onResume and onPause report page appear and disappear to the analytics tracker.
     */
    override fun onResume() {
        super.onResume()
        UTAnalytics.getInstance().defaultTracker.pageAppear(activity)
    }

    override fun onPause() {
        super.onPause()
        UTAnalytics.getInstance().defaultTracker.pageDisAppear(activity)
    }

    /**
     * Stops the current page's requests before unregistering from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 停止请求
        stopRequest()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only indexes 0 to 2 record a tab click; any other index records nothing.
     */
    private fun tabDotClick(index: Int) {
        when (index) {
            0 -> UTTrackHelper.trackClickSpm(context, "venue_tab", "")
            1 -> UTTrackHelper.trackClickSpm(context, "topic_list_tab", "")
            2 -> UTTrackHelper.trackClickSpm(context, "all_tab", "")
        }
    }

    /**
     * Needs a stored shop model. Shows a translucent loading view, then builds the share image on
     * the main dispatcher and opens the share sheet. The whole body is skipped if the fragment has
     * no context.
     */
    private fun shareShop() {
        shopInfoModel?.let { model ->
            loadingView?.run {
                setLoadingTransLate()
                loadingShow()
            }
            GlobalScope.launch(Dispatchers.Main) {
                context?.run {
                    val shareLinkH5 = JSONObject()
                    shareLinkH5["shopName"] = model.shopName
                    shareLinkH5["shopDesc"] = model.shopIntro
                    shareLinkH5["shopHint"] = "-扫描或长按二维码识别-"
                    shareLinkH5["shopAvatar"] = model.shopLogo
                    try {
                        // The account id is URL-encoded before it is appended to the share link.
                        val shareLink = "https://m.shop.example?shopId=" +
                                Uri.encode(ServiceManager.getService(KulaAccountService::class.java).accountId)
                        // 短链获取失败时直接使用原链接
                        shareLinkH5["shopQrCode"] = presenter?.getShortLink(shareLink) ?: shareLink
                        val shareImagePath = shareImage.build(this@run, shareLinkH5)
                        // Two sheet channels, copy link and preview, both with share_type 0.
                        val channelConfig = ArrayList<Any>()
                        channelConfig.addAll(arrayListOf(mapOf(
                                "share_type" to 0,
                                "share_channel" to "share_copylink"),
                            mapOf(
                                "share_type" to 0,
                                "share_channel" to "share_preview")))
                        // The same title, content and image path appear both at the top level and
                        // inside sheet_config.
                        val shareData: Map<String, Any?> = mapOf(
                                "sheet_type" to "normal",
                                "sheet_style" to 0,
                                "sheet_title" to "邀请客户逛逛你的空间",
                                "sheet_config" to mapOf(
                                    "sheet_style" to 0,
                                    "sheet_title" to "邀请客户逛逛你的空间",
                                    "uncompressedImgUrl" to shareImagePath,
                                    "sheet_content" to "客户在你的空间内购买商品后，你就会获得收益"),
                                "uncompressedImgUrl" to shareImagePath,
                                "sheet_content" to "客户在你的空间内购买商品后，你就会获得收益",
                                "link" to shareLink,
                                "title" to model.shopName,
                                "desc" to model.shopIntro,
                                "channel_config" to channelConfig)
                        val shareJson = JSONObject(shareData)
                        // tabLayout is passed as the view the share window is attached to.
                        ShareWebHelper(tabLayout, null, null).shareToShowShareWindow(shareJson, -1, null)
                    } catch (e: Throwable) {
                        // Any failure while building or sharing is only printed, so the flow still
                        // reaches the loading-view hide.
                        e.printStackTrace()
                    }

                    // Runs after the try/catch, so loading is hidden whether sharing succeeded or
                    // threw.
                    setViewVisible(loadingView, false)
                }
            }
        }
    }

    /**
     * Empty hides tab 0 and, if it was selected, selects tab 1. Non-empty only shows tab 0 again
     * and does not change the selection.
     */
    private fun hideoOrShowVenuesList(event: VenuesEmptyEvent) {
        if (event.empty) {
            tabLayout?.setTabVisible(0, false)
            if (currentIndex == 0) {
                tabLayout?.setSelect(currentIndex + 1)
            }
        } else {
            tabLayout?.setTabVisible(0, true)
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the tab layout can be
     * changed directly.
     */
    fun onEventMainThread(venuesEmptyEvent: VenuesEmptyEvent) {
        hideoOrShowVenuesList(venuesEmptyEvent)
    }

    /**
     * Business events go only to the current page's view; the other pages do not receive them.
     */
    fun onEventMainThread(bizEvent: BizEvent<*>) {
        getHolder(currentIndex)?.run {
            pageView?.onEvent(bizEvent)
        }
    }

    /**
     * Asks holder 0's venues presenter for its list; this does nothing unless that presenter was
     * created and is a ShopVenuesPresenter.
     */
    private fun canHideVenuesList() {
        getHolder(0)?.run {
            (pagePresenter as? ShopVenuesPresenter)?.requestVenuesList()
        }
    }

    /**
     * The dialog appears only when both messages are non-empty, the stored flag is unset and a
     * context is present. The flag is saved right after showing, so the guide shows at most once
     * while the preference is kept.
     */
    private fun showGuideDialog() {
        GlobalScope.launch(Dispatchers.Main) {
            val newShopkeeperInfoModel = presenter?.getNewUserInfo()
            newShopkeeperInfoModel?.run {
                if (newShopperTitleMsg.isNotEmpty() &&
                        newShopperContentMsg.isNotEmpty() &&
                        !PreferenceUtils.getBoolean(KEY_NEW_SHOPKEEPER_GUIDE, false) &&
                        context != null) {
                    DialogFactory.createDialog(this@ShopkeeperFragment.context, this.newShopperTitleMsg, this.newShopperContentMsg, null as BaseDialog.DialogClickListener?).show()
                    PreferenceUtils.putBoolean(KEY_NEW_SHOPKEEPER_GUIDE, true)
                }
            }
        }
    }

    override fun shouldFlowTrack(): Boolean {
        return true
    }

    companion object {
        /**
         * Preference key recording that the new-shopkeeper guide dialog has been shown.
         */
        const val KEY_NEW_SHOPKEEPER_GUIDE = "new_shopkeeper_guide"
    }
}
