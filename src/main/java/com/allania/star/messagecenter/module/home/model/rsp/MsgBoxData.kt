/*
 * Message box payload: user count, a mutable list of boxes, and a feedback link.
 */
package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import com.allania.star.facade.messagecenter.event.MsgCount

@Keep
data class MsgBoxData(
    var userCount: MsgCount = MsgCount(),
    var boxList: MutableList<MsgBoxList> = mutableListOf(),
    var feedbackUrl: String = ""
)
