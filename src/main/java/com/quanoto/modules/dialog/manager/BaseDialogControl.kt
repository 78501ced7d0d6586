/*
 * Base for dialogs that build their own content view and follow a fixed show and dismiss cycle.
 * showDialog creates the dialog once, routes its dismiss to onDismiss and sets initView as the
 * content, then calls initDialog on every show. initDialog's return value decides between
 * result_ok with the dialog shown, and result_cancel with close called. close dismisses a showing
 * dialog or else calls onDismiss directly, so onDismissListener is told either way.
 */
package com.quanoto.modules.dialog.manager

import android.content.Context
import android.view.View
import com.quanoto.base.R
import com.quanoto.modules.dialog.QuanotoBaseDialog
import java.io.Serializable

abstract class BaseDialogControl(val context: Context, val params: Map<String, String>?) {
    var dialog: QuanotoBaseDialog? = null
    /**
     * Starts as result_cancel and is changed only by showDialog.
     */
    var result: Serializable = "result_cancel"
    var onDismissListener: OnDismissListener? = null

    abstract fun initView(): View
    open fun getSpmB(): String = ""

    fun showDialog() {
        // The dialog is built once and reused, so initView runs only on the first call, while
        // initDialog runs on every call.
        if (dialog == null) {
            dialog = QuanotoBaseDialog(context, R.style.Quanoto_Dialog_Common)
            dialog?.setOnDismissListener {
                onDismiss()
            }
            dialog?.setContentView(initView())
        }
        dialog?.run {
            if (initDialog(this)) {
                result = "result_ok"
                show()
            } else {
                result = "result_cancel"
                close()
            }
        }
    }

    /**
     * Subclasses call this first to get cancelable behaviour, a 0.6 dim and the chosen
     * DialogStyle; returning false cancels the show.
     */
    open fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setDimAmount(0.6f)
        dialogStyle().decorate(dialog)
        return true
    }

    open fun dialogStyle(): DialogStyle {
        return DialogStyle.CENTER
    }

    open fun onDismiss() {
        onDismissListener?.onDismiss(this)
    }

    fun close() {
        // A dialog that is not showing has no dismiss event to fire, so onDismiss is called
        // directly to reach the listener.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        } else {
            onDismiss()
        }
    }

    interface OnDismissListener {
        fun onDismiss(dialog: BaseDialogControl?)
    }
}
