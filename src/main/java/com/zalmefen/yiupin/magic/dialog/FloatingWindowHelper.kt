package com.zalmefen.yiupin.magic.dialog

import android.view.View
import android.view.WindowManager

class FloatingWindowHelper {
    private var windowManager: WindowManager? = null
    private var view: View? = null
    private var isShowing = false
    var onShow: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    /**
     * Does nothing unless isShowing, so repeated calls are harmless.
     */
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
