/*
 * Wraps a CommonDialog for subclasses that supply its content view. showDialog builds the dialog
 * once and lets setupDialog configure it and decide whether to show it, and result records the
 * outcome. dismissDialog either dismisses a showing dialog or reports the dismissal straight to
 * dismissCallback.
 */
package com.quanoto.modules.dialog.manager

import android.content.Context
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.CommonDialog
import java.io.Serializable

abstract class BaseDialogManager(@JvmField val context: Context, @JvmField val extras: Map<String, String>?) {

    var dialog: CommonDialog? = null

    var dismissCallback: DismissCallback? = null
    @JvmField
    var result: Serializable = "result_cancel"

    abstract fun createContentView(): View

    open fun getStyle() = DialogStyle.CENTER

    open fun getTag2(): String = ""

    /**
     * By default the dialog is cancelable by back and outside touch, with the background dimmed to
     * 0.6. Returning false makes showDialog cancel instead of show.
     */
    open fun setupDialog(dialog: CommonDialog): Boolean {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setDimAmount(0.6f)
        this.getStyle().decorate(dialog)

        return true
    }

    fun showDialog() {
        // The dialog is built only on the first call, so createContentView runs once per manager.
        // setupDialog still runs on every call.
        if (dialog == null) {
            val dialog = CommonDialog(context, R.style.Quanoto_Dialog_Common)
            dialog.setOnDismissListener(DialogDismissListener(this))
            dialog.setContentView(createContentView())

            this.dialog = dialog
        }
        val success = this.setupDialog(this.dialog!!)
        if (success) {
            result = "result_ok"
            dialog?.show()
        } else {
            result = "result_cancel"
            dismissDialog()
        }
    }

    open fun notifyDismissed() {
        dismissCallback?.onDismiss(this)
    }

    fun dismissDialog() {
        // A dialog that is not showing gets no dismiss call, so notifyDismissed is called directly
        // and dismissCallback still fires.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        } else {
            // fallback
            notifyDismissed()
        }
    }

    interface DismissCallback {
        fun onDismiss(dialogManager: BaseDialogManager)
    }
}
