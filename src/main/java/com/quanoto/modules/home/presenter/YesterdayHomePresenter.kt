/*
 * Loads pages of ending-soon goods into a YesterdayHomeView and schedules a refresh for when the
 * earliest listed activity ends. querySoonEndGoodsInfo cancels any earlier request and fetches the
 * page on the main dispatcher. It then marks the industry tabs, appends to or replaces the goods
 * list, and sets the has-more state from the server total. While adding goods, it finds the
 * nearest future end time across the loaded pages, stores it in the view's cursorTime and reposts
 * the view's changeDateTask to run at that time. setCurrentTime moves the cursor to now, and
 * detach cancels the pending request.
 */
package com.quanoto.modules.home.presenter

import app.task.ThreadManager
import app.util.DateUtils
import com.quanoto.modules.home.model.HomeIndustryInfoList
import com.quanoto.modules.home.view.YesterdayHomeView
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.ext.awaitRequestOfClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class YesterdayHomePresenter : BasePresenter<YesterdayHomeView>() {
    /**
     * The request currently in flight; each new query replaces it, and detach or the next query
     * cancels it.
     */
    private var job: Job? = null

    override fun detach() {
        job?.cancel()
    }

    /**
     * Moves the view's refresh cursor to now, once the earliest activity end time has passed, so
     * the next page-1 result schedules the following end time afresh.
     */
    fun setCurrentTime() {
        view?.cursorTime = DateUtils.getCurrentTime()
    }

    fun querySoonEndGoodsInfo(inList: HomeIndustryInfoList?, pageNo: Int) {
        job?.cancel()
        // Runs on the main dispatcher so view updates and task posting happen on the UI thread.
        // Cancelling first keeps an older response from overwriting a newer query's results.
        job = GlobalScope.launch(Dispatchers.Main) {
            val response = awaitRequestOfClass(NetRequest<Any>("GET", NetUrls.yiupinUrl("/dist/api"), "/shop/home/activity/querySoonEndGoodsInfo").apply {
                // The industry code, a page size of 10 and the page number are sent as headers.
                // With no industry list, -1 is sent as the industry code.
                headers = mapOf("industryCode" to (inList?.currentInfoCode
                        ?: -1).toString(), "pageSize" to "10", "pageNo" to pageNo.toString())
            }, YesterdayResponse::class.java)
            // Called before the status check, so the refresh indicator ends on both success and
            // failure.
            view?.onRefreshDone()
            if (response.code == 200) {
                val result = response.result as YesterdayResponse?
                if (result != null) {
                    result.industryInfo?.let { industryInfo ->
                        val selectedIndex = inList?.currentIndex ?: 0
                        // An empty tab list replaces the tabs only on page 1, and the selected
                        // index defaults to 0.
                        if (industryInfo.isEmpty().not() || pageNo == 1) {
                            industryInfo.forEachIndexed { index, item ->
                                item.selected = index == selectedIndex
                                item.last = index == industryInfo.size - 1
                                item.spmC = "zhfq-classify-tab"
                            }
                            view?.industryInfo = HomeIndustryInfoList(selectedIndex, industryInfo)
                        }
                    }

                    // Without activityGoodsInfo the total is 0, which sets hasMore to false below.
                    val totalSize = result.activityGoodsInfo?.totalSize
                            ?: 0
                    result.activityGoodsInfo?.goodsInfo?.let { goodsInfo ->
                        view?.apply {
                            if (pageNo == 1) {
                                goodsList.clear()
                            }
                            goodsList.addAll(goodsInfo)
                            updateList()

                            // Schedule the next refresh at the earliest activity end time still ahead
                            var cursorTime = if (pageNo == 1) {
                                Long.MAX_VALUE
                            } else {
                                this.cursorTime
                            }
                            val serverTime = DateUtils.getCurrentTime()
                            goodsInfo.forEach {
                                it.activityInfo?.activityEndTime?.toLong()?.let {
                                    // Only end times strictly after the current DateUtils time
                                    // count. For example, with now at 1000 and end times 900, 1500
                                    // and 1300, the cursor becomes 1300 because 900 has already
                                    // passed.
                                    if (it > serverTime && cursorTime > it) {
                                        cursorTime = it
                                    }
                                }
                            }

                            // The task is reposted only when the cursor changed. The earlier
                            // schedule is removed through removeCallbacks before the new delay is
                            // posted, which is 300 in the example above.
                            if (cursorTime != this.cursorTime) {
                                this.cursorTime = cursorTime
                                ThreadManager.getInstance().removeCallbacks(changeDateTask)
                                ThreadManager.getInstance().postDelayedTask(changeDateTask, cursorTime - serverTime)
                            }
                        }
                    }

                    view?.apply {
                        // For example, 10 loaded items with a total of 30 keeps paging on, while
                        // 30 of 30 shows the no-more state.
                        if (goodsList.size < totalSize) {
                            hasMore = true
                            setNoMore(false)
                        } else {
                            hasMore = false
                            setNoMore(true)
                        }
                        updateList()
                    }
                    if (pageNo == 1) {
                        view?.showErrorOrEmpty(false)
                    }
                } else {
                    if (pageNo == 1) {
                        view?.showErrorOrEmpty(true)
                    }
                    view?.logError(-1, "request result == null !!!")
                }
            } else {
                if (pageNo == 1) {
                    view?.showErrorOrEmpty(true)
                }
                view?.logError(response.code, response.message)
            }
        }
    }
}
