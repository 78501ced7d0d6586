package com.allania.star.messagecenter.module.list.presenter

import com.quanoto.base.service.ServiceManager
import com.allania.star.facade.messagecenter.IMessageCenterService
import io.reactivex.functions.Consumer

/**
 * Once the first page of a notice list has loaded, that type's unread count is cleared.
 */
class ListClearUnReadConsumer(
    private val pageNo: Int,
    private val presenter: MsgListPresenter,
    private val type: Any?
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (pageNo == 1 && type != null) {
            ServiceManager.getService(IMessageCenterService::class.java).clearUnReadMsg(type.toString())
        }
    }
}
