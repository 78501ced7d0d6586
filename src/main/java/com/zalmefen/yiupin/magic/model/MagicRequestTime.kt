/*
 * Holds start and end timestamps; time gives their difference as text, or an empty string while
 * either is zero.
 */
package com.zalmefen.yiupin.magic.model

import java.io.Serializable

data class MagicRequestTime(var startTime: Long = 0, var endTime: Long = 0) : Serializable {
    val time: String
        get() = if (startTime == 0L || endTime == 0L) "" else (endTime - startTime).toString()
}
