package com.allania.star.messagecenter.module.detail.presenter

import com.allania.star.messagecenter.module.detail.model.rsp.MsgDetail
import io.reactivex.functions.Consumer

/**
 * Shows a loaded page of a box's messages (the loading view that the request showed ends); an empty first page shows
 * the empty view.
 */
class MsgDetailResultConsumer(private val pageNo: Int, private val presenter: DetailPresenter) : Consumer<MsgDetail> {
    override fun accept(result: MsgDetail) {
        val list = result.data.messageList
        presenter.mView.endLoading()
        if (pageNo == 1 && list.isEmpty()) {
            presenter.mView.showEmptyView()
        } else {
            presenter.mView.showMsgDetailView(list.toMutableList())
        }
    }
}
