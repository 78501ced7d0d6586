/*
 * Builds the content of a dialog that asks the user to grant phone authorization, and gives the
 * confirm and close views click listeners that each receive this dialog.
 */
package login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zalmefen.yiupin.R
import app.home.PopupClickListener
import com.quanoto.modules.dialog.DialogClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager

/**
 * @description 授权手机权限引导弹窗
 */
class AuthorizePhoneDialog(context: Context) : BaseDialogManager(context, null) {
    /**
     * The layout is inflated with no parent, and the returned view becomes the dialog's content.
     */
    override fun createContentView(): View {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.login_dialog_authorize_phone, null)
        dialogView.findViewById<View>(R.id.textView_authorize).setOnClickListener(DialogClickListener(this, 4))
        dialogView.findViewById<View>(R.id.imageView_close).setOnClickListener(PopupClickListener(this, 3))
        return dialogView
    }

    /**
     * Returns a fixed tag string for this dialog.
     */
    override fun getTag2(): String {
        return "phone_shouquan"
    }
}
