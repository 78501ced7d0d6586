/*
 * Loads one page of the tomorrow forecast and pushes it into a TomorrowHomeView.
 * queryTomorrowForecast cancels any earlier request and fetches the page on the main dispatcher.
 * It then rebuilds the banner header list with margins set by position, marks the industry tabs,
 * appends to or replaces the goods list, and sets the has-more state from the server total. Page 1
 * resets the goods list and decides whether the error or empty state shows, while later pages only
 * append. The shared job field lets one query run at a time, and detach cancels it.
 */
package com.quanoto.modules.home.presenter

import app.util.ScreenUtils
import com.quanoto.modules.home.model.HomeBannerHolderModel
import com.quanoto.modules.home.model.HomeIndustryInfoList
import com.quanoto.modules.home.view.TomorrowHomeView
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.ext.awaitRequestOfClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TomorrowHomePresenter : BasePresenter<TomorrowHomeView>() {
    /**
     * The request currently in flight; each new query replaces it, and detach or the next query
     * cancels it.
     */
    private var job: Job? = null

    override fun detach() {
        job?.cancel()
    }

    fun queryTomorrowForecast(inList: HomeIndustryInfoList?, pageNo: Int) {
        job?.cancel()
        // Runs on the main dispatcher, so every view update below happens on the UI thread.
        // Cancelling the previous job first keeps an older response from overwriting the view
        // after a newer query has started.
        job = GlobalScope.launch(Dispatchers.Main) {
            val response = awaitRequestOfClass(NetRequest<Any>("GET", NetUrls.yiupinUrl("/dist/api"), "/shop/home/activity/queryTomorrowForecast").apply {
                // The industry code, a page size of 10 and the page number are sent as headers.
                // With no industry list, -1 is sent as the industry code.
                headers = mapOf("industryCode" to (inList?.currentInfoCode
                        ?: -1).toString(), "pageSize" to "10", "pageNo" to pageNo.toString())
            }, TomorrowResponse::class.java)
            // Called before the status check, so the refresh indicator ends on both success and
            // failure.
            view?.onRefreshDone()
            if (response.code == 200) {
                val result = response.result as TomorrowResponse?
                if (result != null) {
                    val bannerList = result.bannerImgList
                    if (bannerList != null) {
                        view?.headerList?.clear()
                        // Margins depend on position: the first banner gets 8dp top, the last gets
                        // 4dp top and 8dp bottom, and the middle ones get 4dp top. A single banner
                        // is index 0, so it gets only the 8dp top and no bottom margin.
                        bannerList.forEachIndexed { index, jsonArray ->
                            HomeBannerHolderModel(jsonArray).let {
                                if (index == 0) {
                                    it.marginTop = ScreenUtils.dpToPxTruncated(8)
                                    it.marginBottom = 0
                                } else if (index == bannerList.size - 1) {
                                    it.marginTop = ScreenUtils.dpToPxTruncated(4)
                                    it.marginBottom = ScreenUtils.dpToPxTruncated(8)
                                } else {
                                    it.marginTop = ScreenUtils.dpToPxTruncated(4)
                                    it.marginBottom = 0
                                }
                                view?.headerList?.add(it)
                            }
                        }
                    }
                    result.industryInfo?.let { industryInfo ->
                        val selectedIndex = inList?.currentIndex ?: 0
                        // An empty tab list replaces the current tabs only on page 1; on a later
                        // page it leaves the tabs unchanged. The tab at selectedIndex is marked,
                        // and the index defaults to 0 when no list is given.
                        if (industryInfo.isEmpty().not() || pageNo == 1) {
                            industryInfo.forEachIndexed { index, item ->
                                item.selected = index == selectedIndex
                                item.last = index == industryInfo.size - 1
                                item.spmC = "mryg-classify-tab"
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
                        }
                    }

                    view?.apply {
                        // For example, 20 loaded items with a total of 25 keeps paging on, while
                        // 25 of 25 shows the no-more state.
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
                    view?.logError(-1, "request result == null !!!")
                    if (pageNo == 1) {
                        view?.showErrorOrEmpty(true)
                    }
                }

            } else {
                view?.logError(response.code, response.message)
                if (pageNo == 1) {
                    view?.showErrorOrEmpty(true)
                }
            }
        }
    }
}
