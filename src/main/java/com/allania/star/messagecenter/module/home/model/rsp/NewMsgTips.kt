package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem

/**
 * Divider above the notices that are new since the last visit.
 */
@Keep
data class NewMsgTips(
    var tips: String = "以下为新通知"
) : MsgItem {
    override fun type(): Int = MsgBox.SHOW_TYPE_MSG_NEW
}
