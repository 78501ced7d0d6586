/*
 * Declares the callbacks for the mission detail screen: show one page of items, turn paging on or
 * off, and redraw one item.
 */
package com.quanoto.modules.missionreward.inter

import item.MsgItem
import com.quanoto.modules.brick.base.mvp.BaseRxView

/**
 * 功能描述：任务详情 v
 */
interface MissionRewardDetailContract {
    interface IMissionDetailView : BaseRxView {
        fun showMission(mutableList: MutableList<MsgItem>, pageNo: Int)
        fun enableLoadMore(b: Boolean)
        fun notifyGoodsUpdate(position: Int)
    }
}
