/*
 * Builds a bottom-style dialog whose button sends a click event, opens WeChat through
 * YiupinShareHelper and closes the dialog. The close icon sends a cancel event and closes it.
 * Optional params override the title, the button text, the button background and the root
 * background. Absent keys keep the layout's defaults.
 */
package com.quanoto.modules.main.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.base.share.YiupinShareHelper
import com.allania.star.home.R

class SaveCompleteDialog(context: Context, params: Map<String, String>?) : BaseDialogControl(context, params) {

    override fun dialogStyle(): DialogStyle = DialogStyle.BOTTOM

    override fun initView(): View {
        val mContext = context
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.home_dialog_invite_save_complete, null)
        view.findViewById<View>(R.id.imageView_close).setOnClickListener {
            context.dotUTClick("cancel", null)
            this.close()
        }
        view.findViewById<View>(R.id.btn_layout).run {
            setOnClickListener {
                context.dotUTClick("weChat", null)
                YiupinShareHelper.openWeChat(context)
                this@SaveCompleteDialog.close()
            }

            params?.get("btnBackground")?.let {
                // The value is used as a resource id. Only all-digit strings are tried, and
                // toIntOrNull drops values too large for Int, such as "99999999999", so no
                // background is set for them.
                if (TextUtils.isDigitsOnly(it)) {
                    it.toIntOrNull()?.let { id -> setBackgroundResource(id) }
                }
            }
        }

        params?.get("title")?.let {
            view.findViewById<TextView>(R.id.textView_title).text = it
        }

        val btnText = view.findViewById<TextView>(R.id.textView_btn)
        params?.get("btn")?.let {
            btnText.text = it
        }

        // The same digit check applies to the whole view's background. A non-numeric value like
        // "red" is ignored.
        params?.get("background")?.let {
            if (TextUtils.isDigitsOnly(it)) {
                it.toIntOrNull()?.let { id -> view.setBackgroundResource(id) }
            }
        }
        return view
    }
}
