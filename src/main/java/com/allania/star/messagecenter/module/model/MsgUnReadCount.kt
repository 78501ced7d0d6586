package com.allania.star.messagecenter.module.model

import androidx.annotation.Keep

/**
 * @ClassName MsgUnReadCount
 */
@Keep
data class MsgUnReadCount(var type: Int = 3, var count: Int = 0)
