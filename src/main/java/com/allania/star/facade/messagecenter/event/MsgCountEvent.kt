/*
 * Serializable event carrying a typed count, push payload and origin flags; isFromDetail is always
 * required.
 */
package com.allania.star.facade.messagecenter.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MsgCountEvent(
    var msgCountWithType: MsgCountWithType = MsgCountWithType(),
    var isFromPush: Boolean = false,
    var pushMsg: PushMsg = PushMsg(),
    var isFromDetail: Boolean
) : Serializable
