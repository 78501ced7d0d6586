/*
 * Shows headers, an optional industry selector and goods fetched from TomorrowHomePresenter
 * through queryTomorrowForecast with the current industryInfo and page. page starts at 1. reload,
 * refresh, resume, industry action 303 and the midnight task all set it back to 1, while
 * onLoadMore increments it before calling reload(Boolean). A WeakRunnable posted to ThreadManager
 * fires just after the next local midnight, posts itself again and reloads from the top. It is
 * scheduled at construction and on resume and removed on pause.
 */
package com.quanoto.modules.home.view

import android.content.Context
import app.refresh.RefreshLayout
import app.task.ThreadManager
import app.task.callback.Liveness
import app.task.callback.WeakRunnable
import app.util.DateUtils
import app.util.ScreenUtils
import app.util.StatusBarUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.holder.HomeBannerListViewHolder
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder
import com.quanoto.modules.home.holder.HomeIndustryTabViewHolder
import com.quanoto.modules.home.model.HomeIndustryInfoList
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.presenter.TomorrowHomePresenter
import com.quanoto.modules.home.model.HomeViewHolderModel
import java.util.Calendar

class TomorrowHomeView(context: Context) : BaseHomeView<TomorrowHomePresenter>(context) {
    var headerList = ArrayList<IHomeType>()
    var goodsList = ArrayList<IHomeType>()
    var industryInfo: HomeIndustryInfoList? = null
    var page = 1

    // 每天零点刷新列表
    val changeDateTask = WeakRunnable(Runnable {
        scheduleTimedTask()
        recyclerView?.smoothScrollToPosition(0)
        page = 1
        reload(true)
    }, context as? Liveness)

    /**
     * Runs after changeDateTask is assigned because Kotlin runs property initializers and init
     * blocks in declaration order; placed above that property, scheduleTimedTask would see it
     * unset.
     */
    init {
        scheduleTimedTask()
    }

    /**
     * Does nothing unless the context implements Liveness and reports alive. The target is
     * tomorrow at 00:00:00.100 local time, so at 22:30:00.000 the delay is 5,400,100 ms. Earlier
     * postings are removed before the new one is added, so calls from init, onResume and the task
     * itself do not pile up.
     */
    fun scheduleTimedTask() {
        if (context is Liveness && (context as Liveness).isAlive()) {
            val now = DateUtils.getCurrentTime()
            val calendar = Calendar.getInstance().apply {
                timeInMillis = now
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 100)
            }
            ThreadManager.getInstance().removeCallbacks(changeDateTask)
            ThreadManager.getInstance().postDelayedTask(changeDateTask, calendar.timeInMillis - now)
        }
    }

    /**
     * page is left as callers set it. The possibly null industryInfo is sent along with the query.
     */
    fun reload(withLoading: Boolean) {
        resetModels()
        if (withLoading) {
            showLoading()
        }
        updateList()
        payload?.queryTomorrowForecast(industryInfo, page)
    }

    override fun holderMap(): Map<Int, HomeViewHolderModel> {
        return linkedMapOf<Int, HomeViewHolderModel>(
            201 to HomeViewHolderModel(R.layout.home_layout_goods_info, HomeGoodsInfoViewHolder::class.java),
            302 to HomeViewHolderModel(R.layout.home_layout_industry, HomeIndustryTabViewHolder::class.java),
            5 to HomeViewHolderModel(R.layout.home_layout_banner_list, HomeBannerListViewHolder::class.java)
        )
    }

    /**
     * The industry selector goes between headers and goods, and only when present and non-empty,
     * so sticky type 302 pins it above the goods.
     */
    override fun fillModels(list: ArrayList<IHomeType>) {
        list.addAll(headerList)
        val info = industryInfo
        if (info != null && !info.isEmpty) {
            list.add(info)
        }
        list.addAll(goodsList)
    }

    override fun getStickyIds(): List<Int> {
        return listOf(302)
    }

    /**
     * Same calculation as TodayHomeView.getEmptyHeight, but subtracting 48 dp instead of 36 before
     * the goods height.
     */
    override fun getEmptyHeight(): Int {
        val viewTotalHeight = ScreenUtils.getWindowHeight(context) -
                context.resources.getDimensionPixelOffset(R.dimen.main_bottom_tab_height) -
                StatusBarUtils.getStatusBarHeight(context) -
                ScreenUtils.dpToPxTruncated(73) - ScreenUtils.dpToPxTruncated(48)
        val count = goodsList.size
        val itemBaseHeight = ScreenUtils.dpToPxTruncated(162)
        val itemTotalHeight = itemBaseHeight + ScreenUtils.dpToPxTruncated(8)
        val totalHeight = count * itemTotalHeight
        return if (viewTotalHeight < totalHeight) 0 else viewTotalHeight - totalHeight
    }

    override fun onAction(action: Int, position: Int, data: IHomeType, extra: Any?) {
        super.onAction(action, position, data, extra)
        when (action) {
            303 -> {
                // Any Int extra reloads, even when it repeats the current industry; the value
                // itself is not read here.
                if (extra is Int) {
                    //切换行业
                    page = 1
                    goodsList.clear()
                    hasMore = true
                    reload(true)
                    recyclerView?.scrollToPosition(position)
                }
            }
        }
    }

    override fun reload() {
        super.reload()
        page = 1
        reload(true)
    }

    override fun onResume() {
        scheduleTimedTask()
        page = 1
        reload(isEmpty())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        page = 1
        reload(false)
    }

    override fun onLoadMore() {
        // Advances page before reload so the query asks for the next page; reload still calls
        // resetModels.
        page += 1
        reload(false)
    }

    /**
     * industryInfo is not counted.
     */
    override fun isEmpty(): Boolean {
        return goodsList.isEmpty() && headerList.isEmpty()
    }

    override fun onPause() {
        // Removes the pending midnight task; onResume schedules it again.
        ThreadManager.getInstance().removeCallbacks(changeDateTask)
    }
}
