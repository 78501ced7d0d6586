/*
 * Behaves the same as UpdateResultCallback: result_ok on success, result_fail on failure, each
 * written to the UpdateDialog before it is dismissed.
 */
package com.quanoto.modules.main.model.popwindow

import app.ui.callback.Callbacks

class UpdateResultListener(private val dialog: UpdateDialog) : Callbacks.Callback2<Any?> {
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
