/*
 * Shows a bottom-anchored dialog for choosing a default or custom background, which closes when
 * the user touches outside it. Each option button passes its index to the caller's callback and
 * then closes the dialog, while the cancel button closes it without reporting anything.
 */
package com.allania.star.shopkeeper.module.setting.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.allania.star.shopkeeper.R

class ShopSettingBgDialog(context: Context, private val clickEvent: (Int) -> Unit) : BaseDialogControl(context, null) {
    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.shopkeeper_setting_dialog_bg_popwin, null)
        // The default option reports 0 and the custom option reports 1. The callback runs before
        // close(), and if a view id is not found, that button is simply left without a listener.
        view.findViewById<View>(R.id.setting_dialog_default)?.setOnClickListener {
            clickEvent.invoke(0)
            close()
        }
        view.findViewById<View>(R.id.setting_dialog_custom)?.setOnClickListener {
            clickEvent.invoke(1)
            close()
        }
        view.findViewById<View>(R.id.setting_dialog_cancel)?.setOnClickListener {
            close()
        }
        return view
    }
}
