/*
 * Number helpers that coerce loosely typed values to Double.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.util

import kotlin.math.roundToInt

object MathUtil {
    fun minus(d1: Any?, d2: Any?): Double {
        val first = toDouble(d1)
        val second = toDouble(d2)
        // Each operand is rounded to whole hundredths before an integer subtraction, so 0.3 minus
        // 0.1 gives 30 - 10 = 20, then 0.2, with no float remainder.
        return (first * 100).roundToInt().minus((second * 100).roundToInt()) / 100.0
    }

    fun toDouble(value: Any?): Double {
        // Null and other non-number types give 0.0, as do strings that fail to parse.
        return try {
            when (value) {
                is String -> value.toDouble()
                is Number -> value.toDouble()
                else -> 0.0
            }
        } catch (e: Exception) {
            0.0
        }
    }
}
