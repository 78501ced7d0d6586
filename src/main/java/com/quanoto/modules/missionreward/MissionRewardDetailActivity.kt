/*
 * Shows one mission's reward detail followed by a paged goods list in a two-column grid, with data
 * coming from the bound presenter. Task ids are read from the intent before the base class starts
 * loading. Page 1 merges a detail request with the first goods request, while later pages fetch
 * goods only. Results return through showMission, which replaces or appends items and advances
 * pageNo. Shelf-status events from the EventBus are forwarded to the presenter, which reports
 * changed rows through notifyGoodsUpdate.
 */
package com.quanoto.modules.missionreward

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListActivity
import com.quanoto.modules.missionreward.holder.MissionGoodsViewHolder
import com.quanoto.modules.missionreward.holder.MissionHalfGoodsViewHolder
import com.quanoto.modules.missionreward.holder.MissionRewardViewHolder
import com.quanoto.modules.missionreward.holder.MissionTipViewHolder
import com.quanoto.modules.missionreward.holder.MissionTitleViewHolder
import com.quanoto.modules.missionreward.inter.MissionRewardDetailContract
import com.quanoto.modules.missionreward.presenter.MissionRewardDetailPresenter
import com.allania.base.service.raiselayer.event.UpdateGoods
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import item.MsgItem
import mvp.PresenterBinding
import mvp.PresenterHolder
import shared.base.module.mission.observer.PageObserver
import com.allania.base.event.BizEvent

/**
 * The presenter instance arrives through initPresenter; until then initDataByPageNo issues no
 * requests.
 */
@PresenterBinding(presenterClz = MissionRewardDetailPresenter::class)
class MissionRewardDetailActivity : BaseListActivity<MsgItem>(),
    MissionRewardDetailContract.IMissionDetailView, PresenterHolder<MissionRewardDetailPresenter> {

    /**
     * Missing intent extras leave these as empty strings.
     */
    private var taskId = ""
    private var taskInstId = ""
    private var presenter: MissionRewardDetailPresenter? = null

    companion object {
        const val TASK_ID = "taskId"
        const val TASK_INST_ID = "taskInstId"
    }

    override fun bindView() {
        super.bindView()
        mTitleLayout = findViewById(R.id.ad8)
        // The no-network retry repeats initData, which rereads the intent ids.
        setLoadingNoNetworkListener { initData() }
        showLoadingNoTranslate()
    }

    override fun getStatisticPageType(): String {
        return "task-reward-detail"
    }

    override fun inflateLayoutId(): Int {
        return R.layout.ac
    }

    override fun enableLoadMore(): Boolean = true

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Unlike the no-argument overload, which only reports that load-more is supported, this
     * switches it on the refresh layout.
     */
    override fun enableLoadMore(b: Boolean) {
        refreshLayout?.setEnableLoadMore(b)
    }

    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>> {
        return mutableListOf(
            MissionRewardViewHolder::class.java,
            MissionTitleViewHolder::class.java,
            MissionTipViewHolder::class.java,
            MissionGoodsViewHolder::class.java,
            MissionHalfGoodsViewHolder::class.java
        )
    }

    override fun getListLayoutMgt(): LinearLayoutManager {
        return GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Type-4 items take one of the two spans and all others take the full row. For
                // example, types [0, 1, 4, 4, 4] give spans 2, 2, 1, 1, 1: the first two type-4
                // items share a row and the third starts a new one. With no adapter, the full
                // width is used.
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter?.getItemViewType(position)
                    viewType?.run {
                        // half-width goods items share a row
                        if (this == 4) {
                            return 1
                        }
                    }
                    return 2
                }
            }
        }
    }

    /**
     * The ids are set before super.initData so any load it starts uses them.
     */
    override fun initData() {
        taskId = intent?.getStringExtra(TASK_ID) ?: ""
        taskInstId = intent?.getStringExtra(TASK_INST_ID) ?: ""
        super.initData()
    }

    override fun initDataByPageNo(page: Int) {
        super.initDataByPageNo(page)
        this.presenter?.run {
            val taskId = this@MissionRewardDetailActivity.taskId
            val taskInstId = this@MissionRewardDetailActivity.taskInstId
            val list = ArrayList<Observable<Any>>()
            // Only the first page sets isFirstLoad and adds the detail request. merge delivers
            // both streams' emissions to one PageObserver for that page.
            if (page == 1) {
                this.isFirstLoad = true
                list.add(Observable.create { MissionRewardDetailPresenter.getRewardDetail(taskInstId, it) })
            }
            list.add(Observable.create { MissionRewardDetailPresenter.getGoodsList(taskInstId, page, it) })
            Observable.merge(list).subscribe(PageObserver(this, page))
        }
    }

    /**
     * count is treated as the last page number. With count 3, loading page 1 moves pageNo to 2 and
     * keeps load-more open; on page 3 the list is marked as having no more data and pageNo stays
     * 3.
     */
    override fun showMission(dataList: MutableList<MsgItem>, count: Int) {
        endLoading()
        if (pageNo == 1) {
            adapter?.replaceItems(dataList)
        } else {
            adapter?.run {
                // Appending and then calling notifyDataChanged rebinds the whole list rather than
                // only the new range.
                items.addAll(dataList)
                notifyDataChanged()
            }
        }
        if (pageNo < count) {
            refreshLayout?.setNoMoreData(false)
            pageNo++
        } else {
            refreshLayout?.setNoMoreData(true)
        }
    }

    override fun notifyGoodsUpdate(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun initPresenter(presenter: MissionRewardDetailPresenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistering in onDestroy, so events stop when the
        // screen is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
     * Only UpdateGoods is handled: isOnShelf 0 passes false to the presenter, and any other value
     * passes true.
     */
    fun onEventMainThread(event: BizEvent<*>) {
        val data = event.t
        when (data) {
            is UpdateGoods -> {
                val goodsId = data.data.goodsId
                val goodsStatus = data.data.isOnShelf
                if (goodsStatus == 0) {
                    this.presenter?.updateGoodsOnShelves(this.adapter?.items as List<MsgItem>?, goodsId, false)
                } else {
                    this.presenter?.updateGoodsOnShelves(this.adapter?.items as List<MsgItem>?, goodsId, true)
                }
            }
            else -> {
            }
        }
    }
}
