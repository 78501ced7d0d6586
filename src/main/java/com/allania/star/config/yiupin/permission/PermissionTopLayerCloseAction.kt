/*
 * Cancels any pending show of the tips dialog and dismisses the dialog. The dialog object stays on
 * the layer so it can be reused.
 */
package com.allania.star.config.yiupin.permission

import com.quanoto.core.thread.ThreadCore
import kotlin.jvm.functions.Function0

class PermissionTopLayerCloseAction(val layer: PermissionTopLayer) : Function0<Unit> {

    override fun invoke() {
        if (layer.runnable != null) {
            ThreadCore.getInstance().removeCallbacks(layer.runnable)
        }

        layer.dialog?.dismiss()
    }
}
