/*
 * Marks the ShareSelectDialog result_ok on success or result_cancel on failure. In both cases this
 * happens before dismissDialog, so the value is already set when dismissal is handled.
 */
package com.quanoto.modules.main.model.popwindow

import app.ui.callback.Callbacks

class SelectResultCallback(private val dialog: ShareSelectDialog) : Callbacks.Callback2<Any?> {
    override fun onSuccess(o: Any?) {
        val action = o as String?
        dialog.result = "result_ok"
        dialog.dismissDialog()
    }

    override fun onFail(i: Int, msg: String?) {
        dialog.result = "result_cancel"
        dialog.dismissDialog()
    }
}
