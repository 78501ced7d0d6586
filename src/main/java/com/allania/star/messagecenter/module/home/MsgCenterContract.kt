package com.allania.star.messagecenter.module.home

import adapter.ItemModel
import com.quanoto.modules.brick.base.mvp.BaseRxView
import mvp.MvpPresenter
import mvp.MvpView
import com.allania.star.messagecenter.module.home.model.rsp.MsgList

interface MsgCenterContract {
    interface MsgCenterPresenter : MvpPresenter<MvpView>
    /**
     * Message centre home view. addMoreData receives the MsgList together with the ItemModel
     * items to append.
     */
    interface IMsgCenterHomeView : BaseRxView {
        fun showMsgView(list: MutableList<ItemModel>)
        fun addMoreData(data: MsgList, list: List<ItemModel>)
        fun showEmptyView()
        fun showFeedBackTitleView(title: String)
        fun showNoMoreDataView()
        /**
         * Takes the category as an Int to refresh its unread state.
         */
        fun updateCategoryUnreadStatus(category: Int)
    }
}
