/*
 * Push payload with per-box counts and a user count; messageType goes to PushMsgType.
 */
package com.allania.star.facade.messagecenter.event

import androidx.annotation.Keep

@Keep
class PushMsg(
    var boxList: List<MsgCountWithType?> = ArrayList(),
    messageType: Int = 1,
    var userCount: MsgCountWithType = MsgCountWithType()
) : PushMsgType(messageType)
