/*
 * Serializable pair of a box type and an all-clear flag, both required.
 */
package com.allania.star.facade.messagecenter.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MsgUnReadStatus(
    var boxType: String,
    var isAllClear: Boolean
) : Serializable
