/*
 * Shows an optional industry selector followed by goods fetched from YesterdayHomePresenter
 * through querySoonEndGoodsInfo with the current industryInfo and page. page starts at 1. reload,
 * refresh, resume, industry action 303 and a userChanged event reset it to 1, while onLoadMore
 * increments it first. Boxed UpdateGoods events set the shelf status of goods with a matching id
 * and refresh the list once.
 */
package com.quanoto.modules.home.view

import android.content.Context
import app.refresh.RefreshLayout
import app.task.ThreadManager
import app.task.callback.Liveness
import app.task.callback.WeakRunnable
import app.util.ScreenUtils
import app.util.StatusBarUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder
import com.quanoto.modules.home.holder.HomeIndustryTabViewHolder
import com.quanoto.modules.home.model.BaseGoodsInfoHolderModel
import com.quanoto.modules.home.model.HomeIndustryInfoList
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.presenter.YesterdayHomePresenter
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.quanoto.modules.home.model.HomeViewHolderModel
import util.box.Box

class YesterdayHomeView(context: Context) : BaseHomeView<YesterdayHomePresenter>(context) {
    var industryInfo: HomeIndustryInfoList? = null
    /**
     * Holds goods models directly, so onEvent reads goodsId without a type check; it is the only
     * list isEmpty checks.
     */
    var goodsList = ArrayList<BaseGoodsInfoHolderModel>()
    var page = 1
    var cursorTime = Long.MAX_VALUE

    val changeDateTask = WeakRunnable(Runnable {
        page = 1
        reload(true)
        payload?.setCurrentTime()
        page = 1
        reload(true)
    }, context as? Liveness)

    /**
     * page is left as callers set it. Models are reset and the list pushed before the query, so
     * the adapter reflects the reset immediately.
     */
    fun reload(withLoading: Boolean) {
        resetModels()
        if (withLoading) {
            showLoading()
        }
        updateList()
        payload?.querySoonEndGoodsInfo(industryInfo, page)
    }

    /**
     * 301 is the goods type key; 302 is the industry selector and also the sticky id.
     */
    override fun holderMap(): Map<Int, HomeViewHolderModel> {
        return linkedMapOf(
            301 to HomeViewHolderModel(R.layout.home_layout_goods_info, HomeGoodsInfoViewHolder::class.java),
            302 to HomeViewHolderModel(R.layout.home_layout_industry, HomeIndustryTabViewHolder::class.java)
        )
    }

    /**
     * Has no header section, and unlike TodayHomeView.fillModels it adds models even with no
     * goods, so the industry selector can show alone.
     */
    override fun fillModels(list: ArrayList<IHomeType>) {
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
     * Height left below the goods, floored at 0. With 1500 px available and 510 px per item, two
     * goods leave 480 px and three leave 0.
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
                // Any Int extra reloads from page 1, even when it repeats the current industry.
                if (extra is Int) {
                    // 切换行业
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
        page = 1
        // goodsList.isEmpty() matches isEmpty() here, so the loading state shows only when no
        // goods are loaded.
        reload(goodsList.isEmpty())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        page = 1
        reload(false)
    }

    override fun onLoadMore() {
        // Increments page first so reload queries the next page.
        page += 1
        reload(false)
    }

    override fun isEmpty(): Boolean {
        return goodsList.isEmpty()
    }

    override fun onPause() {
        // Removes any pending posting of changeDateTask from ThreadManager.
        ThreadManager.getInstance().removeCallbacks(changeDateTask)
    }

    override fun onEvent(event: Any?) {
        when (event) {
            is Box<*> -> {
                val data = event.value
                if (data is UpdateGoods) {
                    try {
                        // Every model with a matching id gets isOnShelf, and updateList runs once
                        // only if one matched. With goodsId 42 and three models, one carrying 42,
                        // only that model changes. Any exception, such as a failed id conversion,
                        // is printed and the event dropped.
                        val changeGoodsId = data.data.goodsId.toLong()
                        val fromOnShelf = data.data.isOnShelf
                        var needUpdate = false
                        for (model in goodsList) {
                            val goodsId = model.goodsId
                            if (goodsId != null && goodsId == changeGoodsId) {
                                model.shopGoodsStatus = fromOnShelf
                                needUpdate = true
                            }
                        }
                        if (needUpdate) {
                            updateList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "userChanged" -> {
                // page is reset here because reload(Boolean) leaves it unchanged; no loading state
                // is shown.
                page = 1
                reload(false)
            }
        }
    }
}
