/*
 * Lets the controller be passed as a no-argument function; each call notifies its active-state
 * listener, skipping a null listener.
 */
package com.allania.star.goodsdetail.modules.detail.control

import lib.app.shop.goods.modules.detail.controller.ActiveController

class SecKillActiveStateAction(private val outer: ActiveController) : () -> Unit {
    override fun invoke() {
        notifyActiveStateChange()
    }

    private fun notifyActiveStateChange() {
        outer.activeStateListener?.onActiveStateChange()
    }
}
