/*
 * Holds an hours:minutes:seconds string whose fields are zero-padded to at least two digits, and
 * reports whether an update changed it.
 */
package com.quanoto.modules.home.widget

class TimeText {
    var divider = ":"
    var hour = "00"
    var minute = "00"
    var second = "00"

    override fun toString(): String {
        return "$hour$divider$minute$divider$second"
    }

    /**
     * Returns true only if a padded field differs. For example, (1, 5, 30) gives 01:05:30, and
     * values of 100 or more keep all their digits.
     */
    fun updateTime(hourStr: Long, minuteStr: Long, secondStr: Long): Boolean {
        val currentHour = if (hourStr < 10) "0$hourStr" else hourStr.toString()
        val currentMinute = if (minuteStr < 10) "0$minuteStr" else minuteStr.toString()
        val currentSecond = if (secondStr < 10) "0$secondStr" else secondStr.toString()
        return if (currentHour != hour || currentMinute != minute || currentSecond != second) {
            hour = currentHour
            minute = currentMinute
            second = currentSecond
            true
        } else {
            false
        }
    }
}
