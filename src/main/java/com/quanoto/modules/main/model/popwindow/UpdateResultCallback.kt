/*
 * Closes an UpdateDialog once an action finishes. It sets result to result_ok on success or
 * result_fail on failure before calling dismissDialog, so the outcome is in place first.
 */
package com.quanoto.modules.main.model.popwindow

import app.ui.callback.Callbacks

class UpdateResultCallback(private val dialog: UpdateDialog) : Callbacks.Callback2<Any?> {
    override fun onSuccess(o: Any?) {
        val result = o as String
        dialog.result = "result_ok"
        dialog.dismissDialog()
    }

    override fun onFail(i: Int, s: String?) {
        dialog.result = "result_fail"
        dialog.dismissDialog()
    }
}
