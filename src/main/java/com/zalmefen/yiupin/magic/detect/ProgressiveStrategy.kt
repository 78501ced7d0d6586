/*
 * Repeats the shared single-colour check while walking up a ladder of growing sizes, and stops
 * early once a check finds more than one colour.
 */
package com.zalmefen.yiupin.magic.detect

import android.view.View

/**
 * Progressive Strategy
 */
class ProgressiveStrategy : AbstractStrategy() {

    companion object {
        private val sizeArray = arrayOf(
            Size(100, 100),
            Size(350, 350),
            Size(600, 600),
            Size(850, 850),
            Size(1100, 1100)
        )
    }

    class Size(val width: Int, val height: Int) {
        override fun toString(): String {
            return "[size = $width, height = $height]"
        }
    }

    override fun detect(view: View): Boolean {
        var result = false
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight

        for (size in sizeArray) {
            val sizeWidth = size.width
            val sizeHeight = size.height

            // The first size that reaches the view's width or height returns one final check; e.g.
            // a 400x300 view checks at 100, then returns at 350.
            if (sizeWidth >= viewWidth || sizeHeight >= viewHeight) {

                return detectWithSize(view)

            } else {

                result = detectWithSize(view)

                if (result) {
                    continue
                } else {
                    break
                }

            }
        }

        // For views wider and taller than 1100, this is the outcome of the last check.
        return result
    }
}
