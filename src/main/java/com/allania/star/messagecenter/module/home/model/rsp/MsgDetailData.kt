/*
 * Wraps one detail list under data; defaults to a fresh instance.
 */
package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep

@Keep
data class MsgDetailData(
    var data: MsgDetailList = MsgDetailList()
)
