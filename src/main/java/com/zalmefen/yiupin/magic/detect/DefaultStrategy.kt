/*
 * Runs the shared single-colour check on the whole view once, with no size stepping.
 */
package com.zalmefen.yiupin.magic.detect

import android.view.View

/**
 *  Default
 */
class DefaultStrategy : AbstractStrategy() {

    override fun detect(view: View): Boolean {
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight

        return detectWithSize(view)
    }
}
