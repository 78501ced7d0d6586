/*
 * Holds a window manager, a view and a showing flag. dismiss removes the view only while the flag
 * is set and then clears it, so repeated calls do nothing.
 */
package com.zalmefen.yiupin.magic.dialog

import android.view.View
import android.view.WindowManager

class FloatingWindowHelper {
    var windowManager: WindowManager? = null
    var view: View? = null
    var isShowing = false
    var onShow: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    fun dismiss() {
        if (!isShowing) {
            return
        }
        // 移除view
        view?.let {
            windowManager?.removeView(it)
        }
        isShowing = false
    }
}
