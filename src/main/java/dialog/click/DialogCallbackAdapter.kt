/*
 * Passes a WxIdAction.Callback2 result back to a WechatIdUploadDialog: either outcome hides its
 * loading view, and only success dismisses the dialog.
 */
package dialog.click

import ui.setViewVisible
import app.jsbridge.BridgeHelper

class DialogCallbackAdapter(private val dialog: WechatIdUploadDialog) : WxIdAction.Callback2 {
    override fun onSuccess() {
        setViewVisible(dialog.loadingView, false)
        dialog.dismissDialog()
    }

    override fun onFailure() {
        setViewVisible(dialog.loadingView, false)
    }
}
