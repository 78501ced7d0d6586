package com.allania.star.goodsdetail.modules.detail.control

import app.star.goods.detail.modules.control.active.SecKillActiveController

/**
 * Used as a plain function. Each call notifies the controller's listener, and does nothing when no
 * listener is set.
 */
class SecKillActiveStateAction(private val outer: SecKillActiveController) : () -> Unit {
    override fun invoke() {
        notifyActiveStateChange()
    }

    private fun notifyActiveStateChange() {
        outer.activeStateListener?.onActiveStateChange()
    }
}
