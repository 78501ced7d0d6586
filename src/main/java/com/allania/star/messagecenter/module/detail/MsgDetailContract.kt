/*
 * Declares the message detail MVP contract: the view either lists MsgList entries or shows an
 * empty state, and the presenter is typed on MvpView.
 */
package com.allania.star.messagecenter.module.detail

import com.quanoto.modules.brick.base.mvp.BaseRxView
import mvp.MvpPresenter
import mvp.MvpView
import com.allania.star.messagecenter.module.home.model.rsp.MsgList

interface MsgDetailContract {
    interface IMsgDetailView : BaseRxView {
        fun showMsgDetailView(list: MutableList<MsgList>)
        fun showEmptyView()
    }

    interface MsgDetailPresenter : MvpPresenter<MvpView>
}
