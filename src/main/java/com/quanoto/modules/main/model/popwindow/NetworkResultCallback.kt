/*
 * Handles the result of a request made from UpgradeServiceDialog. Both outcomes hide its loading
 * view, and only a true result closes the dialog.
 */
package com.quanoto.modules.main.model.popwindow

import app.jsbridge.BridgeHelper
import app.util.ToastUtils
import com.quanoto.modules.net.RequestEngine

class NetworkResultCallback(private val dialog: UpgradeServiceDialog) : RequestEngine.Callback2<Any?> {
    override fun onFailure(code: Int, msg: String, o: Any?) {
        BridgeHelper.setVisible(dialog.loadingView, false)
        ToastUtils.showToast("网络不乖了，请重试", 0)

    }

    override fun onSuccess(o: Any?) {
        val success = o as Boolean?
        BridgeHelper.setVisible(dialog.loadingView, false)
        // A null or false result shows the same retry toast as a network failure and leaves the
        // dialog open.
        if (success == true) {
            dialog.dismissDialog()
        } else {
            ToastUtils.showToast("网络不乖了，请重试", 0)
        }
    }
}
