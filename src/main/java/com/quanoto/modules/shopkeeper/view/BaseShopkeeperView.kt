/*
 * Provides a base list screen for shopkeeper views. Its layout is inflated lazily the first time
 * `view` is read; at that point it wires a RecyclerView with a multi-type adapter, 8dp item gaps,
 * an empty state and a scroll-to-bottom load-more trigger. Subclasses supply the view holder
 * classes and may override createFloatView and onLoadMore. The presenter arrives through
 * setPresenter and is cast to P. Paging needs setLoadMoreEnabled(true) first, and each triggered
 * page must end with finishLoadMore before the next one can start.
 */
package com.quanoto.modules.shopkeeper.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.shopkeeper.config.ShopkeeperConfig
import com.quanoto.base.ui.EmptyView
import com.allania.base.event.BizEvent
import com.quanoto.base.util.ScreenUtils
import com.quanoto.modules.shopkeeper.inter.ShopkeeperContract.ShopkeeperPresenter
import com.quanoto.modules.shopkeeper.inter.ShopkeeperContract.ShopkeeperView
import item.MsgItem
import ui.setViewVisible

abstract class BaseShopkeeperView<P>(val parentView: ViewGroup) : ShopkeeperView {

    var adapter: ShopkeeperListAdapter? = null

    var recyclerView: RecyclerView? = null

    var loadingView: LoadingView? = null

    var presenter: P? = null

    var floatView: View? = null

    /**
     * Gates the scroll listener; it stays false until setLoadMoreEnabled(true), so no paging
     * happens by default.
     */
    private var loadMoreEnabled = false

    /**
     * Set when a load-more starts and cleared only by finishLoadMore, so repeated idle events at
     * the bottom do not request the same page twice.
     */
    var isLoadingMore = false

    val context: Context
        get() = parentView.context

    val resources: Resources
        get() = parentView.context.resources

    /**
     * createView, and so initView, runs once, on the first read of view. Until then recyclerView,
     * adapter and loadingView are null, and the ?. calls elsewhere do nothing.
     */
    private val lazyView by lazy { createView(parentView) }

    val view: View
        get() = lazyView

    abstract fun getViewHolderClasses(): List<Class<out BaseViewHolder<*>>>?

    @CallSuper
    open fun initView(view: View) {
        recyclerView = view.findViewById(R.id.a43)
        loadingView = view.findViewById(R.id.ve)
        recyclerView?.layoutManager = LinearLayoutManager(view.context)

        val registry = MultiTypeFactory()
        // A null list registers no holder types.
        getViewHolderClasses()?.forEach {
            registry.register(it)
        }
        adapter = ShopkeeperListAdapter(registry)
        adapter?.setFooterColorRes(R.color.hs)
        recyclerView?.adapter = adapter

        recyclerView?.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL).apply {
            val dividerDrawable = GradientDrawable()
            dividerDrawable.setColor(ContextCompat.getColor(context, R.color.hs))
            // A vertical DividerItemDecoration uses only the drawable's height, so the width of 0
            // is harmless and each gap is 8dp tall, in the same color as the footer.
            dividerDrawable.setSize(0, ScreenUtils.dpToPx(8f))
            setDrawable(dividerDrawable)
        })

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (loadMoreEnabled) {
                    val manager = recyclerView.getLayoutManager() as LinearLayoutManager?
                    val totalItemCount = recyclerView.adapter?.getItemCount()
                    val lastVisibleItem = manager?.findLastVisibleItemPosition()
                    val childCount = recyclerView.getChildCount()
                    if (totalItemCount != null && lastVisibleItem != null) {
                        // Fires only once scrolling stops with the last adapter position visible;
                        // for example, with 20 items, last visible 19 >= 19 passes. childCount > 0
                        // skips an empty list.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE //停止滚动
                                && lastVisibleItem >= totalItemCount - 1 && childCount > 0) {
                            if (!isLoadingMore) {
                                // The footer is shown before onLoadMore is called, and the flag is
                                // set after it returns.
                                adapter?.showLoadingFooter()
                                onLoadMore()
                                isLoadingMore = true
                            }
                        }
                    }
                }
            }
        })

        val emptyView = EmptyView(context)
        emptyView.setEmptyImage(R.drawable.sw)
        emptyView.setEmptyText(resources.getString(R.string.q4))
        loadingView?.setEmptyView(emptyView)
    }

    override fun onEvent(bizEvent: BizEvent<*>) {
    }

    override fun onShow() {
    }

    override fun setPresenter(presenter: ShopkeeperPresenter) {
        // Unchecked cast: because of erasure a presenter of the wrong type passes here and fails
        // only where presenter is used as a P.
        this.presenter = presenter as P
    }

    override fun onLoadMore() {
    }

    override fun finishLoadMore() {
        isLoadingMore = false
        adapter?.hideLoadingFooter()
    }

    override fun showNoMoreData() {
        adapter?.showNoMoreFooter()
    }

    override fun applyConfig(config: ShopkeeperConfig) {
    }

    override fun showFloatLayout(floatLayout: FrameLayout) {
        // The float view is created once and reused. If createFloatView returns null, it is asked
        // again on every call and the layout is hidden.
        if (floatView == null) {
            floatView = createFloatView(floatLayout)
        }
        val view = floatView
        if (view == null) {
            setViewVisible(floatLayout, false)
        } else {
            // Clearing first leaves this view as the only child and detaches it if it is already
            // in floatLayout, so addView does not fail on a view that has a parent.
            floatLayout.removeAllViews()
            floatLayout.addView(view)
            setViewVisible(floatLayout, true)
        }
    }

    override fun showLoading() {
        loadingView?.setLoadingTransLate()
        loadingView?.loadingShow()
    }

    /**
     * Final, so subclasses cannot change how the empty state is shown.
     */
    final override fun showEmpty() {
        loadingView?.emptyShow()
    }

    override fun hideLoading() {
        setViewVisible(loadingView, false)
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    override fun setDataList(dataList: List<MsgItem>) {
        adapter?.setData(dataList)
    }

    override fun hideBottomLayout(bottomLayout: FrameLayout) {
        setViewVisible(bottomLayout, false)
    }

    override fun resetData() {
        adapter?.clearData()
    }

    override fun refresh() {
        adapter?.notifyDataChanged()
    }

    override fun onHide() {
    }

    override fun createView(parentView: ViewGroup): View {
        // attachToRoot is false: the inflated view takes parentView's layout params but is not
        // added to it; the caller does that.
        val view = LayoutInflater.from(parentView.context).inflate(R.layout.g7, parentView, false)
        initView(view)
        return view
    }

    /**
     * Returning null makes showFloatLayout hide the float layout.
     */
    open fun createFloatView(floatLayout: FrameLayout): View? {
        return null
    }

    override fun getBottomView(): View? {
        return null
    }

    fun setFloatVisible(visible: Boolean) {
        setViewVisible(floatView, visible)
    }
}
