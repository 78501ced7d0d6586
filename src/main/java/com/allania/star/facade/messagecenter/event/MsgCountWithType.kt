/*
 * Extends MsgCount with a box type and passes msgNum to the base constructor.
 */
package com.allania.star.facade.messagecenter.event

import androidx.annotation.Keep

@Keep
class MsgCountWithType(
    msgNum: Int = 0,
    var boxType: String = ""
) : MsgCount(
    msgNum
) {
    companion object {
        const val TYPE_ALL_BOX_MSG_COUNT = ""
    }
}
