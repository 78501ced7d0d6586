package com.allania.star.messagecenter.module.list.presenter

import io.reactivex.functions.Consumer

/**
 * The loading view that the request showed ends; a failed first page of the notice list shows the
 * empty view; a failed later page stops loading more.
 */
class MsgListErrorConsumer(private val presenter: MsgListPresenter, private val pageNo: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.mView.endLoading()
        if (pageNo == 1) {
            presenter.mView.showEmptyView()
        } else {
            presenter.mView.enableLoadMore(false)
        }
    }
}
