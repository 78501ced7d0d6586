package dialog.click

import app.jsbridge.BridgeHelper

class DialogCallbackAdapter(private val dialog: WechatIdUploadDialog) : WxIdAction.Callback2 {
    override fun onSuccess() {
        BridgeHelper.setViewVisible(dialog.loadingView, false)
        dialog.dismissDialog()
    }

    /**
     * Hides only the loading view, leaving the dialog open for another try.
     */
    override fun onFailure() {
        BridgeHelper.setViewVisible(dialog.loadingView, false)
    }
}
