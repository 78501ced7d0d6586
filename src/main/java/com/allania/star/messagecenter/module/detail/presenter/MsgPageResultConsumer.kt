package com.allania.star.messagecenter.module.detail.presenter

import com.allania.star.messagecenter.module.home.model.rsp.MsgDetailData
import com.allania.star.messagecenter.module.list.presenter.MsgListPresenter
import io.reactivex.functions.Consumer

/**
 * Either way the loading view that the request showed ends first.
 * [kind] 0: a box page (DetailPresenter) failed, and a failed first page shows the empty view.
 * [kind] 1: a notice page (MsgListPresenter) loaded: an empty first page shows the empty view,
 * other pages are shown, and the last page (hasMore not 1) ends loading more.
 */
class MsgPageResultConsumer(private val presenter: Any, private val pageNo: Int, private val kind: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (kind == 0) {
            (presenter as DetailPresenter).mView.endLoading()
            if (pageNo == 1) {
                (presenter as DetailPresenter).mView.showEmptyView()
            }
            return
        }
        val view = (presenter as MsgListPresenter).mView
        val page = (result as MsgDetailData).data
        view.endLoading()
        if (pageNo == 1 && page.messageList.isEmpty()) {
            view.showEmptyView()
            return
        }
        view.showMsgView(page.messageList)
        if (page.hasMore != 1) {
            view.showNoMoreDataView()
        }
    }
}
