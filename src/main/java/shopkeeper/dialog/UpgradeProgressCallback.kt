/*
 * Takes the upgrade progress result for a dialog. Success swaps the loading view for the content
 * and renders it, and failure hides loading and dismisses the dialog.
 */
package shopkeeper.dialog

import android.view.View
import app.ui.callback.Callbacks
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class UpgradeProgressCallback(@JvmField val dialog: UpgradeDialogBase) : Callbacks.Callback2<Any?> {

    override fun onSuccess(data: Any?) {
        val progress = data as UpgradeProgress?
        dialog.loadingView?.visibility = View.GONE
        dialog.dialogLayout?.visibility = View.VISIBLE
        // A null result still reveals the content layout, unfilled.
        progress?.let { dialog.showProgress(it) }
    }

    override fun onFail(errorCode: Int, errorMessage: String?) {
        dialog.loadingView?.visibility = View.GONE
        dialog.dismissDialog()
    }
}
