package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem

/**
 * One notice in a box's list: time, optional picture, title, text and the link it opens.
 */
@Keep
data class MsgDetailModel(
    var showTime: String? = "",
    var picUrl: String = "",
    var title: String = "",
    var content: String = "",
    var jumpLink: String = "",
    var scm: String = ""
) : MsgItem {
    override fun type(): Int = MsgBox.SHOW_TYPE_ITEM_DETAIL
}
