package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep

/**
 * One page of /api/notice/app/list: the notices and whether more pages follow (hasMore 1).
 */
@Keep
data class MsgDetailList(
    var hasMore: Int = 0,
    var messageList: List<MsgDetailModel> = ArrayList()
)
