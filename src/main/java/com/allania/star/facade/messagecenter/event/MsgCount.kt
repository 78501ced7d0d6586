/*
 * Serializable open base holding a message count, zero by default.
 */
package com.allania.star.facade.messagecenter.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
open class MsgCount(
    var msgNum: Int = 0
) : Serializable
