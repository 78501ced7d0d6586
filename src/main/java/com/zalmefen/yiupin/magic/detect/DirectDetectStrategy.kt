package com.zalmefen.yiupin.magic.detect

import android.view.View

/**
 * 直接对整个view进行一次检测的策略
 */
internal class DirectDetectStrategy: AbstractStrategy() {

    /**
     * Checks the whole view once; the result is detectWithSize on the full view.
     */
    override fun detect(view: View): Boolean {
        view.measuredWidth
        view.measuredHeight
        return detectWithSize(view)
    }

}
