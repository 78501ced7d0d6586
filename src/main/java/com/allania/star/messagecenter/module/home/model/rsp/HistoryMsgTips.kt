/*
 * A list item carrying a tips label, shown as a history-notification row.
 */
package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem

@Keep
data class HistoryMsgTips(
    var tips : String = "以下为历史通知"
) : MsgItem {
    override fun type(): Int = MsgBox.SHOW_TYPE_MSG_HISTORY
}
