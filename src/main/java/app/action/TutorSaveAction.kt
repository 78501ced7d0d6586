package app.action

import app.callback3.SuccessCallback
import com.allania.base.share.YiupinShareHelper
import com.quanoto.modules.main.dialog.AddTutorDialog

/**
 * Runs once the tutor's QR code and WeChat id are saved: opens WeChat, where the saved code can be
 * scanned, and closes the dialog.
 */
class TutorSaveAction(private val dialog: AddTutorDialog) : SuccessCallback {
    override fun onSuccess() {
        YiupinShareHelper.openWeChat(dialog.context)
        dialog.dismissDialog()
    }
}
