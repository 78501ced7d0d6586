package com.allania.star.messagecenter.module.detail.presenter

import com.quanoto.base.service.ServiceManager
import com.allania.star.facade.messagecenter.IMessageCenterService
import io.reactivex.functions.Consumer

/**
 * Once the first page of a box has loaded, the box's unread count is cleared.
 */
class BoxTypeUnReadConsumer(private val pageNo: Int, private val boxType: String?) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (pageNo == 1 && !boxType.isNullOrEmpty()) {
            ServiceManager.getService(IMessageCenterService::class.java).clearUnReadMsg(boxType)
        }
    }
}
