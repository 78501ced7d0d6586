/*
 * Runs detectWithSize on the view once for each entry of SIZE_STEPS in order. It stops at the
 * first false result, or at the first step that is not smaller than the view's measured width and
 * height. It returns the last result it got.
 */
package com.zalmefen.yiupin.magic.detect

import android.view.View

/**
 * 逐步增大检测尺寸的检测策略，检测结果为否或尺寸超出view宽高时结束
 */
internal class ProgressiveDetectStrategy : AbstractStrategy() {

    companion object {
        val SIZE_STEPS = arrayOf(
            SizeStep(100, 100),
            SizeStep(350, 350),
            SizeStep(600, 600),
            SizeStep(850, 850),
            SizeStep(1100, 1100)
        )
    }

    override fun detect(view: View): Boolean {
        var result = false

        val screenW = view.measuredWidth
        val screenH = view.measuredHeight

        var currentW = 0
        var currentH = 0



        for (stepIndex in SIZE_STEPS.indices) {
            val step = SIZE_STEPS[stepIndex]
            currentW = step.width
            currentH = step.height

            // Steps smaller than the view in both directions are checked and may continue the
            // loop. For a 700×700 view, steps 100, 350 and 600 are checked, then 850 triggers one
            // final check and the loop stops. A view larger than 1100 gets five checks.
            if (currentW < screenW && currentH < screenH) {
                result = detectWithSize(view)
                if (!result) {
                    break
                }
            } else {
                result = detectWithSize(view)
                break
            }
        }



        return result
    }

    class SizeStep(val width: Int, val height: Int) {
        override fun toString(): String = "[size = $width, height = $height]"
    }

}
