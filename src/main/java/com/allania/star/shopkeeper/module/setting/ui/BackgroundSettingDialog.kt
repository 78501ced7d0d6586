/*
 * Shows a bottom-anchored dialog with two options and a cancel button. Tapping an option reports
 * index 0 or 1 through onSelected without closing the dialog. Cancel and taps outside close it.
 */
package com.allania.star.shopkeeper.module.setting.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle

class BackgroundSettingDialog(context: Context, val onSelected: (Int) -> Unit)
    : BaseDialogManager(context, null) {

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        // Touches outside the content dismiss the dialog, the same as the cancel button.
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

    override fun createContentView(): View {
        val context = context
        val layout = LayoutInflater.from(context).inflate(R.layout.shopkeeper_setting_dialog_bg_popwin, null)
        // The safe calls mean a view missing from the layout simply gets no listener.
        layout.findViewById<View>(R.id.setting_dialog_default)?.setOnClickListener { onSelected(0) }
        layout.findViewById<View>(R.id.setting_dialog_custom)?.setOnClickListener { onSelected(1) }
        layout.findViewById<View>(R.id.setting_dialog_cancel)?.setOnClickListener { dismissDialog() }
        return layout
    }

    override fun getStyle(): DialogStyle = DialogStyle.BOTTOM
}
