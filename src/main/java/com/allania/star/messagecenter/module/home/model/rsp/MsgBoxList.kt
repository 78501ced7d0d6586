/*
 * One message box, shown as a parent row, with hint counts, link, icon and its messages.
 */
package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem

@Keep
data class MsgBoxList(
    var boxType: String = "",
    var boxName: String = "",
    var strongHintNum: Int = 0,
    var weakHintNum: Int = 0,
    var jumpLink: String = "",
    var iconUrl: String = "",
    var hasMore: Int = 0,
    var messageList: MutableList<MsgList> = mutableListOf()
) : MsgItem {

    /**
     * Parent type regardless of boxType.
     */
    override fun type(): Int = MsgBox.SHOW_TYPE_PARENT
}
