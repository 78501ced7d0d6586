/*
 * Divider row for the message list.
 */
package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem
import app.util.ScreenUtils

@Keep
data class MsgBoxDivider(
    var dividerHeight : Int = ScreenUtils.dpToPxTruncated(10)
) : MsgItem{
    override fun type(): Int {
        return MsgBox.SHOW_TYPE_DIVIDER
    }
}
