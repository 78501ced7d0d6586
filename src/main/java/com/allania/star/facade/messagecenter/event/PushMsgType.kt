/*
 * Serializable base carrying a message type, which defaults to TYPE_PUSH_MSG_UNREAD_COUNT's value
 * of 1.
 */
package com.allania.star.facade.messagecenter.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
open class PushMsgType(
    var messageType: Int = 1
) : Serializable {
    companion object {
        const val TYPE_PUSH_MSG_UNREAD_COUNT = 1
    }
}
