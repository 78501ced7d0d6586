/*
 * Declares the message-center contract as a BridgeService: a hostable fragment, unread and per-box
 * counts, box list loading and count posting.
 */
package com.allania.star.facade.messagecenter

import androidx.fragment.app.Fragment
import com.allania.star.facade.messagecenter.event.MsgCountWithType
import com.allania.star.facade.messagecenter.event.PushMsg
import service.BridgeService

interface MessageCenterView : BridgeService {

    fun refresh()

    fun getFragment(): Fragment

    fun getUnreadCount(): Int

    fun loadBoxList(boxType: String?, callback: (() -> Unit)?)

    /**
     * isFromDetail has no default, so callers who skip a defaulted argument must pass it by name.
     */
    fun postMsgCount(
        isFromPush: Boolean,
        pushMsg: PushMsg = PushMsg(),
        msgCountWithType: MsgCountWithType = MsgCountWithType(),
        isFromDetail: Boolean
    )

    fun getBoxCount(boxType: String?): Int

}
