package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem

/**
 * Header of the message centre: unread counts of the earnings and platform boxes.
 */
@Keep
data class MsgHeader(
    var earningsNum: Int = 0,
    var platformNum: Int = 0
) : MsgItem {
    override fun type(): Int = MsgBox.SHOW_TYPE_HEADER
}
