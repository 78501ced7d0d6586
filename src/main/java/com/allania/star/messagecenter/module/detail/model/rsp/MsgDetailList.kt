/*
 * A page of MsgList messages plus an Int hasMore; both default to empty or 0.
 */
package com.allania.star.messagecenter.module.detail.model.rsp

import androidx.annotation.Keep
import com.allania.star.messagecenter.module.home.model.rsp.MsgList

@Keep
data class MsgDetailList(
    var hasMore: Int = 0,
    var messageList: List<MsgList> = ArrayList()
)
