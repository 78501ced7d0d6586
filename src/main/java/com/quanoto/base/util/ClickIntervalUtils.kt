/*
 * Holds the last recorded click time in one shared, mutable, process-wide field.
 */
package com.quanoto.base.util

object ClickIntervalUtils {
    /** 记录上次点击时间 */
    @JvmField
    var oldTime: Long = 0
}
