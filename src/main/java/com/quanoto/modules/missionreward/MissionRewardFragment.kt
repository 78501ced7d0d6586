/*
 * Shows a paged list of mission rewards for one state read from the fragment arguments, with
 * "ONGOING" as the default. Paging runs from the base list's initData through initDataByPageNo to
 * the presenter's requestRewardList, and the presenter answers through showContent or
 * showEmptyView. The presenter is handed in through initPresenter, and every request before that
 * is dropped by the null-safe call. refreshData shares pageNo, the adapter and the refresh layout
 * with the base paging, and restarts them from page 1.
 */
package com.quanoto.modules.missionreward

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListFragment
import com.quanoto.modules.missionreward.holder.MissionRewardViewHolder
import com.quanoto.modules.missionreward.inter.MissionRewardContract
import com.quanoto.modules.missionreward.model.MissionModel
import com.quanoto.modules.track.exposure.ExposureHelper
import com.quanoto.base.ui.EmptyView
import mvp.PresenterBinding
import mvp.PresenterHolder
import com.quanoto.modules.missionreward.presenter.MissionRewardPresenterHost

@PresenterBinding(presenterClz = MissionRewardPresenterHost::class)
class MissionRewardFragment : BaseListFragment<MissionModel>(), PresenterHolder<MissionRewardPresenterHost>,
        MissionRewardContract.IMissionRewardView {
    companion object {
        /**
         * Argument key read in initData, and its value is sent as the state with every page
         * request.
         */
        const val MISSION_STATE = "mission_state"
    }
    /**
     * Stays null until initPresenter runs, so initDataByPageNo does nothing before then.
     */
    var presenter: MissionRewardPresenterHost? = null
    var state = "ONGOING"
    /**
     * Only makes the first refreshData call return without loading.
     */
    var first = true

    override fun initPresenter(p: MissionRewardPresenterHost) {
        presenter = p
    }

    override fun inflateLayoutId(): Int {
        return R.layout.dw
    }

    override fun bindListView(): RecyclerView? {
        val recyclerView: RecyclerView? = super.bindListView()
        // The base class may return null, and then exposure registration and the nested-scroll
        // change are both skipped.
        recyclerView?.let {
            // 曝光注入只注册一次
            ExposureHelper.registerInjector(this, it)
        }

        recyclerView?.isNestedScrollingEnabled = false

        return recyclerView
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun bindView() {
        super.bindView()
        // A retry after no network goes through initData, so the state argument is read again
        // before paging restarts.
        setNoNetworkLoadingListener { initData() }
        // Without an attached context, neither the empty view nor the first loading state is set.
        context?.let {
            mLoadingView.setEmptyView(EmptyView(it).apply {
                setBackgroundColor(ContextCompat.getColor(it, R.color.i7))
                setEmptyText(it.resources.getString(R.string.q5))
            })
            showLoadingNoTranslate()
        }
    }

    /**
     * Turns load-more on or off at runtime on the refresh layout, while the override below only
     * reports that the list supports it.
     */
    fun enableLoadMore(enableLoadMore: Boolean) {
        refreshLayout?.setEnableLoadMore(enableLoadMore)
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>>? {
        return arrayListOf(
                MissionRewardViewHolder::class.java
        )
    }

    override fun initData() {
        // Read on every initData, so a changed argument takes effect on the next full load.
        state = arguments?.getString(MISSION_STATE) ?: "ONGOING"
        super.initData()
    }

    override fun initDataByPageNo(pageNo: Int) {
        presenter?.requestRewardList(state, pageNo)
    }

    fun refreshData() {
        if (first) {
            first = false
            return
        }
        // Old rows are cleared before the request, so none stay visible behind the loading state,
        // and page 1 replaces them.
        pageNo = 1
        adapter?.replaceItems(emptyList<MissionModel>())
        showLoadingTranslate()
        initDataByPageNo(pageNo)
        // Clears any earlier last-page flag, so load-more works again after the reset.
        refreshLayout?.setNoMoreData(false)
    }


    override fun showEmptyView() {
        mLoadingView.emptyShow()
    }

    override fun showContent(dataList: MutableList<MissionModel>) {
        // Loading ends before the rows are set.
        endLoading()
        setAdapterData(dataList)
    }

}
