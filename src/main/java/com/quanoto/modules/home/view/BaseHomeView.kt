/*
 * Base for one home tab. It builds the refresh layout and the two-column RecyclerView once, then
 * rebuilds the adapter's whole item list on every updateList. The list order is the tab model, the
 * subclass's fillModels items, then either the loading model or the load-more model, and finally a
 * divider as bottom filler. Presenters drive it through onRefreshDone, setNoMore, hasMore,
 * showErrorOrEmpty and updateList, while refresh and reload are handed up to pageView.
 */
package com.quanoto.modules.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.sticky.sticky.StickyItemDecoration
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.HomeContract
import com.quanoto.modules.home.model.HomeDividerModel
import com.quanoto.modules.home.model.HomeLoadMoreModel
import com.quanoto.modules.home.model.HomeLoadingModel
import com.quanoto.modules.home.model.HomeTabModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.net.LoadingView
import com.bradelor.refresh.SmartRefreshLayout
import app.refresh.RefreshLayout
import app.util.ToastUtils
import de.greenrobot.event.EventBus
import com.quanoto.modules.home.model.HomeViewHolderModel
import home.LayoutIdHolder
import refresh.OnRefreshListener

abstract class BaseHomeView<P>(val context: Context) : OnRefreshListener {
    var payload: P? = null

    var rootView: View? = null
    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var headerLayout: FrameLayout? = null
    var adapter: HomeAdapter? = null

    var pageView: HomeContract.IHomePageView? = null

    var tabModel: HomeTabModel? = null

    val loadingModel = HomeLoadingModel()

    val loadMoreModel = HomeLoadMoreModel(false, false)

    val dividerModel = HomeDividerModel()

    /**
     * Set by FeedResponseConsumer to true while loaded feeds are still below the reported total.
     */
    var hasMore = false

    var footerView: View? = null

    val showAnimation: TranslateAnimation
    val hideAnimation: TranslateAnimation

    init {
        // The show animation slides from half its own width back to 0 on X over 200 ms, and the
        // hide animation reverses it; fillAfter keeps the end position.
        showAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        showAnimation.fillAfter = true
        showAnimation.duration = 200
        showAnimation.interpolator = DecelerateInterpolator()

        hideAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        hideAnimation.fillAfter = true
        hideAnimation.duration = 200
        hideAnimation.interpolator = DecelerateInterpolator()
    }

    /**
     * Shown as a toast with the code and message of each failed source.
     */
    fun logError(err: Int, errMsg: String) {
        ToastUtils.showToast("code = $err, msg = $errMsg", 0)
    }

    @CallSuper
    open fun onAction(action: Int, position: Int, data: IHomeType, extra: Any?) {
        when (action) {
            0 -> {
                (extra as? Int)?.let {
                    EventBus.getDefault().post(LayoutIdHolder(it))
                }
            }
            2 -> {
                reload()
            }
        }
    }

    abstract fun holderMap(): Map<Int, HomeViewHolderModel>

    open fun onEvent(event: Any?) {

    }

    open fun onLoadMore() {

    }

    open fun onWindowFocusChanged() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onVisible() {

    }

    open fun onInvisible() {

    }

    @CallSuper
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageView?.onChildRefresh()
    }

    /**
     * Ends the refresh spinner and resets both state models before redrawing. HomeDataCallback
     * calls it on success and on error.
     */
    fun onRefreshDone() {
        refreshLayout?.finishRefresh()

        resetModels()

        updateList()
    }

    open fun reload() {
        pageView?.onChildReload()
    }

    fun getOrCreateView(): View {
        if (rootView == null) {
            // The view is inflated only on the first call, and later calls return the same root.
            // It is inflated without a parent, so the caller must add it to a container.
            rootView = LayoutInflater.from(context).inflate(R.layout.home_layout_tab_content, null)
            rootView?.let {
                refreshLayout = it.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                recyclerView = it.findViewById<RecyclerView>(R.id.recyclerView)
                headerLayout = it.findViewById<FrameLayout>(R.id.layout_header)
                val loadingView = it.findViewById<LoadingView>(R.id.loading_view)
            }

            refreshLayout?.setOnRefreshListener(this)
            // The layout's own load-more is off; only pull-to-refresh goes through this listener.
            refreshLayout?.setEnableLoadMore(false)

            // Two spans, with each item's width decided by HomeSpanSizeLookup.
            val layoutManager = GridLayoutManager(context, 2)

            layoutManager.spanSizeLookup = HomeSpanSizeLookup(this)

            // No item animator, so the full notifyDataSetChanged in updateList redraws without
            // change animations.
            recyclerView?.itemAnimator = null

            recyclerView?.layoutManager = layoutManager

            adapter = HomeAdapter(HomeViewHolderMapProvider(this), HomeBindActionHandler(this))

            recyclerView?.adapter = adapter

            val list = ArrayList<Int>()
            // View type 0 is always sticky, followed by any ids the subclass returns from
            // getStickyIds.
            list.add(0)
            list.addAll(getStickyIds())
            recyclerView?.let {
                val configure = HomeStickyConfigurator(this)
                val builder = StickyItemDecoration.Builder()
                builder.stickyTypes = list
                // The configurator may change the builder, so the decoration reads stickyTypes and
                // listener back from it afterwards.
                configure.invoke(builder)
                val decoration = StickyItemDecoration(null, builder.stickyTypes, builder.listener)
                // Shadow and divider are both turned off, each followed by invalidate so the
                // painter applies it.
                decoration.painter.shadowEnabled = false
                decoration.painter.invalidate()
                decoration.painter.dividerEnabled = false
                decoration.painter.invalidate()
                it.addItemDecoration(decoration)
            }

            recyclerView?.addOnScrollListener(HomeScrollListener(this))

            // The first fill shows whatever the models hold before any data arrives.
            updateList()
        }
        // The fallback empty View only keeps the return type non-null.
        return rootView ?: View(context)
    }

    abstract fun fillModels(list: ArrayList<IHomeType>)

    open fun getEmptyHeight() = 0

    open fun isEmpty() = false

    open fun getStickyIds(): List<Int> {
        return emptyList()
    }

    fun setNoMore(boolean: Boolean) {
        loadMoreModel.noMore = boolean
    }

    /**
     * An error always shows. An empty state shows only when the subclass reports isEmpty, and
     * otherwise nothing changes.
     */
    fun showErrorOrEmpty(isError: Boolean) {
        if (isError) {
            loadingModel.error = true
            updateList()
        } else {
            if (isEmpty()) {
                loadingModel.empty = true
                updateList()
            }
        }
    }

    fun showLoading() {
        // Only sets the flag; the loading item appears on the next updateList.
        loadingModel.loading = true
    }

    fun resetModels() {
        loadingModel.reset()
        loadMoreModel.reset()
    }

    @CallSuper
    fun updateList() {
        // While the loading item shows, the divider filler is 0, otherwise getEmptyHeight. With
        // the default of 0, no divider is added.
        if (loadingModel.canShow()) {
            dividerModel.height = 0
        } else {
            dividerModel.height = getEmptyHeight()
        }

        val vList = ArrayList<IHomeType>()

        tabModel?.let {
            vList.add(it)
        }

        fillModels(vList)

        // Loading and load-more are exclusive, and the loading item wins, so an error or empty
        // state hides the load-more footer.
        if (loadingModel.canShow()) {
            vList.add(loadingModel)
        } else {
            if (loadMoreModel.canShow()) {
                vList.add(loadMoreModel)
            }
        }

        if (dividerModel.height > 0) {
            vList.add(dividerModel)
        }

        adapter?.let {
            // A new list on every call, followed by a full notify rather than per-item changes.
            it.dataList = vList
            it.notifyDataSetChanged()
        }
    }
}
