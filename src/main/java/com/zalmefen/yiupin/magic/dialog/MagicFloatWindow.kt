/*
 * Tracks a floating view in a WindowManager with click and dismiss callbacks, and the show flag
 * guards removal so the view is removed at most once.
 */
package com.zalmefen.yiupin.magic.dialog

import android.view.View
import android.view.WindowManager

class MagicFloatWindow {
    var contentView: View? = null
    var show: Boolean = false
    var windowManager: WindowManager? = null
    var clickEvent: (() -> Unit)? = null
    var dismissEvent: (() -> Unit)? = null

    /**
     * 关闭点击：移除浮窗后回调 [dismissEvent]
     */
    fun onCloseClick(view: View?) {
        if (show) {
            dismissOnly()
            dismissEvent?.invoke()
        }
    }

    /**
     * 浮窗点击：回调 [clickEvent]
     */
    fun onContentClick(view: View?) {
        clickEvent?.invoke()
    }

    fun dismissOnly() {
        // When show is false nothing happens. A null contentView or windowManager skips
        // removeView, but show still becomes false.
        if (show) {
            contentView?.let {
                windowManager?.removeView(it)
            }
            show = false
        }
    }
}
