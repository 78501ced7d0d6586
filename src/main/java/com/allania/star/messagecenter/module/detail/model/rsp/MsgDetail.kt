/*
 * Response wrapper whose data defaults to an empty MsgDetailList, never null.
 */
package com.allania.star.messagecenter.module.detail.model.rsp

import androidx.annotation.Keep

@Keep
data class MsgDetail(
    var data: MsgDetailList = MsgDetailList()
)
