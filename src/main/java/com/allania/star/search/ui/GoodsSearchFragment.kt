/*
 * Shows goods search results as a paged list with a sort-tab bar, and opens goods details or the
 * put-up flow when list items fire actions. The fragment is the view side of SearchPresenter:
 * initData reads "key" and "frontCategoryId" from the arguments and asks the presenter to search,
 * and the presenter then calls back showLoading, onSearchDataRefresh, onSearchDataLoadMore,
 * showEmpty and the others. Paging state (pageNo, hasMore, pageCount, searchParam, keyword,
 * category) lives on the presenter, and the fragment reads and changes it directly in loadMore and
 * the sort-tab handler. Goods shelf changes arrive as EventBus Box events, which update the
 * matching GoodsData in the adapter list in place and redraw only that row.
 */
package com.allania.star.search.ui

import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountService
import app.search.SearchApi
import app.collection.CollectionUtils
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import util.box.Box
import adapter.ItemModel
import com.quanoto.base.util.ColorUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.quanoto.modules.track.exposure.ExposureHelper
import com.quanoto.modules.track.ut.UTTrackHelper
import com.bradelor.refresh.SmartRefreshLayout
import com.allania.base.raiselayer.model.RaiseModel
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.allania.base.widget.AlphaAnimationView
import com.quanoto.base.ui.EmptyView
import com.allania.star.search.SearchContract
import com.allania.star.search.holder.FooterViewHolder
import com.allania.star.search.holder.SearchSalerGoodsHolder
import com.allania.star.search.model.GoodsData
import com.allania.star.search.model.SearchSortTab
import com.allania.star.search.presenter.PutUpResultListener
import com.allania.star.search.presenter.PutUpTarget
import com.allania.star.search.presenter.SearchLoadMoreCallback
import com.allania.star.search.presenter.SearchPresenter
import com.allania.star.search.presenter.SearchRefreshCallback
import com.allania.star.search.ui.widget.searchtab.SearchTabLayout
import de.greenrobot.event.EventBus
import adapter.holder.DefaultItemListener
import service.ServiceRouter

/**
 * Presenter callbacks arrive through ISearchView, sort-tab clicks through TabClickListener, and a
 * new search key from the host through setSearchKey.
 */
class GoodsSearchFragment : BaseCompatFragment(), SearchContract.ISearchView, SearchTabLayout.TabClickListener, SearchKeyReceiver, ISearchFragment {
    /**
     * Static entry point that lets Java callers reach the private retryRefresh.
     */
    companion object {
        /**
         * The loading view's retry after a network failure.
         */
        @JvmStatic
        fun onLoadingViewRefresh(fragment: GoodsSearchFragment) = fragment.retryRefresh()
    }

    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Exposed as a plain field so Java code can read it directly; it shows the "page X of Y"
     * indicator while scrolling.
     */
    @JvmField
    var mPageNumberView: AlphaAnimationView? = null
    private var mMultiTypeAdapter: MultiTypeAdapter? = null
    private var mPresenter: SearchPresenter? = null
    private var mSearchKey: String? = null
    private var mCategoryId: String? = null
    private var mBackTopView: View? = null
    private var mSearchTabLayout: SearchTabLayout? = null
    private var mEmptyTextView: TextView? = null
    private var mSortTabs: List<SearchSortTab>? = null
    /**
     * Created in initData, so delayed hides posted before that are dropped by the ?. call;
     * onDestroy clears its pending callbacks.
     */
    private var mHandler: Handler? = null
    /**
     * Made visible when a row of view type 7 is bound, and hidden again on every refresh and on
     * the empty state.
     */
    private var mFixFooterView: TextView? = null
    override fun getFragment(): Fragment = this
    /**
     * Returns null while the fragment is not attached to an activity.
     */
    override fun getRootView(): View? = activity?.window?.decorView
    override fun getStatisticPageType(): String {
        return "searchPage"
    }

    override fun inflateLayoutId(): Int {
        return R.layout.search_framgment_search
    }

    override fun bindView() {
        mBackTopView = mRootView?.findViewById(R.id.search_back_top)
        mBackTopView?.let { bindClickEvent(it) }
        mSearchTabLayout = mRootView?.findViewById(R.id.search_tab)
        mRefreshLayout = mRootView?.findViewById(R.id.search_refresh_layout)
        // The pull-to-refresh gesture is turned off, so the refresh listener below is inert unless
        // refresh is enabled elsewhere; load-more still fires near the list end.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshListener {
            refresh()
        }
        mRefreshLayout?.setOnLoadMoreListener {
            loadMore()
        }
        mPageNumberView = mRootView?.findViewById(R.id.search_page_num)
        mRecyclerView = mRootView?.findViewById(R.id.search_result_rv)
        mLayoutManager = LinearLayoutManager(context)
        mRecyclerView?.layoutManager = mLayoutManager
        val factory = MultiTypeFactory()
        factory.register(SearchSalerGoodsHolder::class.java)
        factory.register(FooterViewHolder::class.java)
        val listener: DefaultItemListener = object : DefaultItemListener() {
            // Plain binds go through the payload path with a null payload, so both kinds of bind
            // share one handler.
            override fun onBind(holder: BaseViewHolder<*>, position: Int, viewType: Int) {
                onBindPayload(holder, position, viewType, null)
            }

            override fun onBindPayload(holder: BaseViewHolder<*>, position: Int, viewType: Int, payload: Any?) {
                // For goods rows the viewType argument is passed on as the action code (1 to 4)
                // handled by onGoodsEventAction.
                if (holder.t is GoodsData) {
                    onGoodsEventAction(holder, position, viewType)
                } else if (viewType == 7) {
                    mFixFooterView?.visibility = View.VISIBLE
                }
            }
        }

        mMultiTypeAdapter = MultiTypeAdapter(factory)
        mMultiTypeAdapter?.actionListener = listener
        mRecyclerView?.adapter = mMultiTypeAdapter
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll steps smaller than 1 dp leave the page indicator untouched.
                if (Math.abs(dy) < ScreenUtils.dp2px(1.0f)) {
                    return
                }

                // The indicator only appears when results span more than one page; the page is
                // derived from the last visible row.
                if (mPresenter!!.pageCount > 1) {
                    val lastItemPosition = mLayoutManager!!.findLastVisibleItemPosition()
                    // 20 goods per page
                    var page = lastItemPosition / 20 + 1
                    // Example: last visible position 45 gives 45 / 20 + 1 = 3; with pageCount 2
                    // the shown page is clamped to 2, since the footer row can push positions past
                    // the last full page.
                    if (page > mPresenter!!.pageCount) {
                        page = mPresenter!!.pageCount
                    }
                    mPageNumberView?.setText(page, mPresenter!!.pageCount)
                    mPageNumberView?.startAnimationIn()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the indicator fades out after 60 ms.
                    mHandler?.postDelayed(::onAutoHiddenPageShow, 60)
                }
            }
        })
        // Registers the list for exposure tracking of the rows that become visible.
        mRecyclerView?.let { ExposureHelper.registerInjector(this, it) }
        mLoadingView = mRootView?.findViewById(R.id.search_loading)
        mLoadingView.setLoadingTransLate()
        val emptyView = context?.let { EmptyView(it) }
        mEmptyTextView = emptyView?.mEmptyText
        // The empty hint is shown at 12 sp inside the loading container's empty state.
        mEmptyTextView?.textSize = 12f
        mLoadingView.setEmptyView(emptyView)
        mFixFooterView = mRootView?.findViewById(R.id.search_fix_footer_text)

        // One exposure event per sort tab is reported each time the views are bound.
        UTTrackHelper.trackExposure(context, "zh-rank", null, null, null)
        UTTrackHelper.trackExposure(context, "xl-rank", null, null, null)
        UTTrackHelper.trackExposure(context, "jg-rank", null, null, null)
        UTTrackHelper.trackExposure(context, "commission", "", null, null)
    }

    override fun initData() {
        mHandler = Handler()
        mSearchKey = arguments?.getString("key")
        mCategoryId = arguments?.getString("frontCategoryId")
        // Relies on initPresenter having already set mPresenter; if it is still null, no search is
        // started.
        mPresenter?.search(mSearchKey, mCategoryId)
    }

    override fun initPresenter() {
        mPresenter = SearchPresenter(context)
        mPresenter?.view = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate; because it is sticky, the last sticky Box event is
        // delivered to onEventMainThread at registration.
        registerListener()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListener()
        mPageNumberView?.destory()
        // Removes pending indicator-hide and back-to-top posts so they cannot touch views after
        // destroy.
        mHandler?.removeCallbacksAndMessages(null)
    }

    private fun onAutoHiddenPageShow() {
        mPageNumberView?.startAnimationOut()
    }

    override fun hideLoading() {
        mLoadingView.visibility = View.GONE
    }

    override fun showLoading() {
        mLoadingView.visibility = View.VISIBLE
        mLoadingView.loadingShow()
    }

    /**
     * Builds the empty hint with the search key, colours the key red, and swaps the list for the
     * loading view's empty state.
     */
    override fun showEmpty() {
        val context = context ?: return
        val format: String
        // With a blank key the resource string is used unformatted.
        if (StringUtils.isBlank(mSearchKey)) {
            format = context.resources.getString(R.string.search_no_goods)
        } else {
            format = String.format(context.resources.getString(R.string.search_no_goods), mSearchKey)
        }
        mEmptyTextView?.let { emptyTextView ->
            // Highlight the search key inside the hint text
            val searchKey = mSearchKey
            val color = ColorUtils.getColor(R.color.red)
            val builder = SpannableStringBuilder(format)
            if (!StringUtils.isBlank(format) && !StringUtils.isBlank(searchKey)) {
                // Example: if the formatted text contains the key "tea" starting at index 8, the
                // span covers 8 to 11; if the key is not in the text, start is -1 and no colour is
                // applied.
                val start = format.indexOf(searchKey!!)
                val length = searchKey.length
                if (start != -1) {
                    try {
                        builder.setSpan(ForegroundColorSpan(color), start, length + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } catch (e: IllegalArgumentException) {
                        // A span range that setSpan rejects is only logged, and the uncoloured
                        // text is still shown.
                        e.printStackTrace()
                    }
                }
            }
            emptyTextView.text = builder
        }
        mFixFooterView?.visibility = View.GONE
        mRecyclerView?.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
        mLoadingView.emptyShow()
    }

    /**
     * Failed load: the list is hidden and the retry action re-runs the presenter's last keyword
     * and category.
     */
    override fun showNoNetwork() {
        mRecyclerView?.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
        mLoadingView.noNetworkShow()
        mLoadingView.setOnNetWrongRefreshListener(::retryRefresh)
    }

    private fun refresh() {
        // Uses the presenter's stored keyword and category rather than mSearchKey and mCategoryId,
        // so it repeats the last search the presenter ran.
        mPresenter?.search(mPresenter?.keyword, mPresenter?.category)
    }

    private fun loadMore() {
        mPresenter?.apply {
            if (hasMore) {
                // pageNo is bumped before the request, e.g. 1 becomes 2 and page 2 is fetched;
                // results come back through SearchLoadMoreCallback to onSearchDataLoadMore. If
                // hasMore is false or searchParam is null, nothing is requested.
                val page = ++pageNo
                val param = searchParam
                if (param != null) {
                    SearchApi.searchGoods(param, page, SearchLoadMoreCallback(this))
                }
            }
        }
    }

    /**
     * EventBus main-thread handler; only Box events carrying UpdateGoods are handled, and any
     * other payload is ignored.
     */
    fun onEventMainThread(bizEvent: Box<*>) {
        val data = bizEvent.value
        if (data is UpdateGoods) {
            val goodsModel = data.data
            // isOnShelf 0 means the goods were taken down: the row gets status -1 and its shop
            // prices fall back to the platform prices.
            if (goodsModel.isOnShelf == 0) {
                val goodsId = goodsModel.goodsId
                mPresenter?.let { presenter ->
                    val list = mMultiTypeAdapter!!.items
                    if (list != null) {
                        for (i in list.indices) {
                            val item = list[i]
                            // The numeric goodsId is turned into a string to match the event's
                            // string id; only the first matching row is updated.
                            if (item is GoodsData && item.goodsId.toString() + "" == goodsId) {
                                item.shopGoodsStatus = -1
                                item.shopPrice = item.platformPrice
                                item.shopEarnPrice = item.platformEarnPrice
                                val putDown = StringUtils.getResString(R.string.search_put_down_success)
                                // presenter.view is this fragment, so this ends in
                                // onUpdateGoodsStatusSuccess redrawing row i.
                                presenter.view.onUpdateGoodsStatusSuccess(i, item, putDown)
                                break
                            }
                        }
                    }
                }
            } else {
                // Any other isOnShelf value means the goods were put up: the row takes the event's
                // shop prices and gets status 0.
                mPresenter?.let { presenter ->
                    val list: List<ItemModel>? = mMultiTypeAdapter!!.items
                    if (list != null) {
                        for (i in list.indices) {
                            val item = list[i]
                            if (item is GoodsData && item.goodsId.toString() + "" == goodsModel.goodsId) {
                                item.shopPrice = goodsModel.shopPrice
                                item.shopEarnPrice = goodsModel.shopEarnPrice
                                item.shopGoodsStatus = 0
                                val putUp = StringUtils.getResString(R.string.search_put_up_success)
                                presenter.view.onUpdateGoodsStatusSuccess(i, item, putUp)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Action codes: 1 opens details with a click throttle, 2 opens the raise layer for off-shelf
     * goods, 3 puts the goods up through the presenter, 4 opens details without throttling, and
     * others do nothing.
     */
    private fun onGoodsEventAction(holder: BaseViewHolder<*>, position: Int, actionType: Int) {
        val item = holder.t as GoodsData
        when (actionType) {
            1 -> {
                val eventBlock = {
                    AppRouter(context)
                            .route(ExposureHelper.buildGoodsDetailUrl(item.goodsId))
                            .start()
                }
                // Ignore repeated clicks within 500 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Example: clicks at 1000 ms and 1300 ms, only the first opens details; a click at
                // 1600 ms passes since 600 ≥ 500. The stored time is updated only for accepted
                // clicks.
                if (currentTimeMillis - ClickThrottle.lastClickTime >= 500L) {
                    ClickThrottle.lastClickTime = currentTimeMillis
                    eventBlock()
                }
            }
            2 -> {
                val presenter = mPresenter!!
                // Only rows with status -1, the off-shelf state set in onEventMainThread, open the
                // raise layer.
                if (item.shopGoodsStatus == -1) {
                    val target = PutUpTarget(presenter, position, item)
                    val model = RaiseModel()
                    model.mGoodsIs = item.goodsId.toString() + ""
                    model.mEarnPrice = item.shopEarnPrice // 预估赚钱
                    model.mMaxRaisePrice = item.maxPlusPrice // 最多上浮
                    model.mPlatformEarnPrice = item.platformEarnPrice // 平台收益
                    model.mPrice = item.platformPrice // 平台价
                    model.mSalePrice = item.shopPrice // 售价
                    model.isInActivity = item.isInActivity
                    model.activityDesc = item.activityDesc
                    // The shop id sent to the raise layer is the account's phone value.
                    model.mShopId = ServiceRouter.getService(AccountService::class.java).phone
                    model.mStatus = "onShelf"

                    val router = AppRouter(presenter.context).routeNative("/native/raise/riaselayer")
                    router.putExtra<RouterRequestBuilder>("raise_info_object", RaiseModel.toJsonString(model))
                    // The raise layer's result is handed to PutUpResultListener, with the target
                    // holding the presenter, row position and item.
                    router.startForResult(PutUpResultListener(item, target))
                }
            }
            3 -> mPresenter!!.putUpGoods(item)
            4 -> {
                AppRouter(context)
                        .route(ExposureHelper.buildGoodsDetailUrl(item.goodsId))
                        .start()
            }
            else -> {
            }
        }
    }

    /**
     * The message is not shown here; only the changed row is redrawn.
     */
    override fun onUpdateGoodsStatusSuccess(position: Int, item: GoodsData, message: String?) {
        mMultiTypeAdapter?.notifyItemChanged(position)
    }

    override fun onUpdateGoodsStatusFailed(position: Int, message: String?) {
        ToastUtils.showToast(message, 0)
    }

    /**
     * Called when no further pages exist; load-more is turned back on by setSearchKey and by a
     * sort-tab click.
     */
    override fun onSearchLoadMoreDone() {
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun onSearchLoadFailed(position: Int, message: String?) {
        mRefreshLayout?.finishLoadMore()
        ToastUtils.showToast(message, 0)
    }

    /**
     * Replaces the whole list, hides the back-to-top button and fixed footer, and scrolls back to
     * the first row.
     */
    override fun onSearchDataRefresh(items: List<ItemModel>?) {
        mBackTopView?.visibility = View.GONE
        mFixFooterView?.visibility = View.GONE
        mRecyclerView?.visibility = View.VISIBLE
        mMultiTypeAdapter?.items = items
        mMultiTypeAdapter?.notifyDataSetChanged()
        mRecyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Appends the new page to the adapter's existing list in place; if the adapter has no list
     * yet, the page is dropped.
     */
    override fun onSearchDataLoadMore(loadItems: List<ItemModel?>?) {
        mRefreshLayout?.finishLoadMore()
        mMultiTypeAdapter?.let { adapter ->
            val items = adapter.items
            if (items != null) {
                if (loadItems != null) {
                    items.addAll(loadItems)
                }
                adapter.notifyDataChanged()
            }
        }
        mMultiTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * Starts a new search for keys sent by the host, re-enabling load-more that
     * onSearchLoadMoreDone may have turned off.
     */
    override fun setSearchKey(args: Bundle) {
        mSearchKey = args.getString("key")
        mCategoryId = args.getString("frontCategoryId")
        mRefreshLayout?.setEnableLoadMore(true)
        mPresenter?.search(mSearchKey, mCategoryId)
    }

    override fun onSearchSortItemClick(views: View?, searchTab: SearchSortTab, direction: Int) {
        mRefreshLayout?.setEnableLoadMore(true)
        // track item click
        val searchTabName = when (searchTab.sortName) {
            "综合" -> "zh-rank"
            "销量" -> "xl-rank"
            "价格" -> "jg-rank"
            "佣金" -> "commission"
            else -> "zh-rank"
        }
        // For sort type 4 the direction is appended to the tracked action: direction 2 adds the
        // descending word, any other value the ascending one.
        val sortType: String = if (searchTab.sortType == 4) "${searchTab.sortName}${if (direction == 2) {
            "降序"
        } else {
            "升序"
        }}" else searchTab.sortName
        // The tracked position is the tab's index in mSortTabs, 0 when the list is empty or null,
        // and -1 if the tab is not in it.
        UTTrackHelper.trackClick(activity, searchTabName, CollectionUtils.isEmpty(mSortTabs).let {
            if (it) 0
            else mSortTabs!!.indexOf(searchTab)
        }.toString(), null, mapOf("searchKey" to mSearchKey, "actionType" to sortType))
        mPresenter?.let { presenter ->
            presenter.keyword = mSearchKey
            presenter.category = mCategoryId
            // A sort change always restarts at page 1; direction 2 is sent as order 1 and anything
            // else as 0, and results return through SearchRefreshCallback.
            presenter.pageNo = 1
            presenter.view.showLoading()
            SearchApi.searchGoods(presenter.buildParam(searchTab.sortType, if (direction == 2) 1 else 0),
                    presenter.pageNo, SearchRefreshCallback(presenter))
        }
    }

    override fun onSearchSortItemLoaded(sortItems: List<SearchSortTab>?) {
        mSortTabs = sortItems
        // The tab bar becomes visible even for an empty or null list, but is only bound when tabs
        // exist.
        mSearchTabLayout?.visibility = View.VISIBLE
        if (!sortItems.isNullOrEmpty()) {
            mSearchTabLayout?.bindData(sortItems, SortIconProvider(), this)
        }
    }

    override fun onSingleClick(v: View) {
        if (mBackTopView != null && v.id == mBackTopView?.id) {
            // The jump to the top happens after a 50 ms delay.
            mHandler?.postDelayed(::scrollToTopAndHide, 50)
        }
    }

    private fun scrollToTopAndHide() {
        mRecyclerView?.scrollToPosition(0)
        // INVISIBLE keeps the button's layout space, unlike the GONE used in onSearchDataRefresh.
        mBackTopView?.visibility = View.INVISIBLE
    }

    private fun registerListener() {
        EventBus.getDefault().registerSticky(this)
    }

    private fun unregisterListener() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Used when the search resolves to one goods id: the id is parsed to a Long, the detail page
     * is opened and the hosting activity is finished.
     */
    override fun onSearchDataIDRedirect(id: String) {
        AppRouter(context)
                .route(ExposureHelper.buildGoodsDetailUrl(id.toLong()))
                .start()
        activity?.finish()
    }

    private fun retryRefresh() {
        mPresenter?.search(mPresenter?.keyword, mPresenter?.category)
    }

    /**
     * Supplies sort-tab icons: only tab type 4 gets up, down and default drawables, other types
     * get 0, and the colour callbacks do nothing.
     */
    internal class SortIconProvider : SearchTabLayout.TabConfigListener {
        override fun onNormalTextColorRequested() {}

        override fun onSelectTextColorRequested() {}

        override fun onUpFirstQueried() {}

        override fun resolveSelectUpDrawable(tabType: Int): Int {
            return if (tabType == 4) R.drawable.search_price_up else 0
        }

        override fun resolveSelectDownDrawable(tabType: Int): Int {
            return if (tabType == 4) R.drawable.search_price_down else 0
        }

        override fun resolveDefaultDrawable(tabType: Int): Int {
            return if (tabType == 4) R.drawable.search_price_normal else 0
        }
    }
}
