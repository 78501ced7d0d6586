/*
 * Builds a bottom-anchored dialog from a layout whose title, button text and two backgrounds can
 * be overridden through the extras map. The close icon and the button row both dismiss it. Each
 * override is applied only when its key is present, so missing extras leave the layout's own
 * values.
 */
package app.action

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle

class InviteSaveDialog(context: Context, extras: Map<String, String>?) :
    BaseDialogManager(context, extras) {

    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    override fun createContentView(): View {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.home_dialog_invite_save_complete, null)
        val clickListener = PopupClickListener(this)
        inflate.findViewById<View>(R.id.imageView_close).setOnClickListener(clickListener)
        val clickDispatcher = ClickDispatcher(this)
        val dismiss = inflate.findViewById<View>(R.id.btn_layout)
        dismiss.setOnClickListener(clickDispatcher)
        // Background values are resource ids carried as strings. isDigitsOnly rejects signs and
        // letters, and toIntOrNull then drops digit strings beyond Int range, so "99999999999"
        // leaves the button background unchanged.
        val btnBackground = extras?.get("btnBackground")
        if (btnBackground != null) {
            if (TextUtils.isDigitsOnly(btnBackground)) {
                btnBackground.toIntOrNull()?.let { dismiss.setBackgroundResource(it) }
            }
        }
        val title = extras?.get("title")
        if (title != null) {
            (inflate.findViewById<View>(R.id.textView_title) as TextView).text = title
        }
        val btn = extras?.get("btn")
        val tvQuickSet = inflate.findViewById<View>(R.id.textView_btn) as TextView
        if (btn != null) {
            tvQuickSet.text = btn
        }
        val background = extras?.get("background")
        if (background != null && TextUtils.isDigitsOnly(background)) {
            background.toIntOrNull()?.let { inflate.setBackgroundResource(it) }
        }
        return inflate
    }

    /**
     * Both listener classes only call dismissDialog, so the close icon and the button row close
     * the dialog the same way.
     */
    private inner class ClickDispatcher(val m: InviteSaveDialog): View.OnClickListener {
        override fun onClick(v: View) {
            dismissDialog()
        }

    }

    private inner class PopupClickListener(val m: InviteSaveDialog): View.OnClickListener {
        override fun onClick(v: View) {
            dismissDialog()
        }

    }

}
