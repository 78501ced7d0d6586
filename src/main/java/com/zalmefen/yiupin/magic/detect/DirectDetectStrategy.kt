package com.zalmefen.yiupin.magic.detect

import android.view.View

/**
 * 直接对整个view进行一次检测的策略
 */
internal class DirectDetectStrategy: DetectStrategy() {

    /**
     * Checks the whole view once; the result is isWhiteScreen on the full view.
     */
    override fun checkScreen(view: View): Boolean {
        view.measuredWidth
        view.measuredHeight
        return isWhiteScreen(view)
    }

}
