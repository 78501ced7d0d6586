package com.allania.star.messagecenter.module.model

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * @ClassName MsgUnReadList
 */
@Keep
data class MsgUnReadList(var data: List<MsgUnReadCount> = ArrayList())
