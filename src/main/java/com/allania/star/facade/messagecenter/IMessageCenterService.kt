/*
 * Defines the message-center service contract: it supplies the fragment that shows the message
 * list, reports unread counts in total and per type, fetches all unread counts and clears one
 * type's count. The clear call's completion callback defaults to a no-op, so callers may omit it.
 */
package com.allania.star.facade.messagecenter

import androidx.fragment.app.Fragment

import com.quanoto.base.service.IService
import com.allania.star.facade.messagecenter.event.MsgCountWithType
import com.allania.star.facade.messagecenter.event.PushMsg

interface IMessageCenterService : IService {

    /**
     * 获取用于展示消息的页面实例
     * @return 展示消息列表页面的Fragment
     */
    fun attachMsgCenterUI(): Fragment?

    /**
     * 获取未读消息总数
     */
    fun getUnRead(): Int

    /**
     * 获取具体的某个类型信息的未读消息数量
     * @param type 某个具体的消息分类
     * @return 具体的个数
     */
    fun getUnRead(type: String): Int

    /**
     * 拉取所有未读的消息数量
     */
    fun fetchAllUnReadMsgCount()

    /**
     * 清除未读消息数量
     * @param type 需要清除的分类
     * @param doneCallback 清除完毕之后的回调
     */
    fun clearUnReadMsg(type: String, doneCallback: () -> Unit = {})

    /**
     * Takes a force flag, an optional push message, an optional per-type count and whether the
     * update comes from the message center; either object may be null.
     */
    fun notifyUnReadMsgCountUpdate(
        forceUpdate: Boolean,
        pushMessage: PushMsg?,
        unReadMsgCountWithType: MsgCountWithType?,
        isFromMsgCenter: Boolean
    )
}
