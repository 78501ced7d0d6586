/*
 * Menu styled BOTTOM_CANCEL_ABLE with cancel, batch-save and save choices. Each choice is wired to
 * its own listener type, which receives this dialog and a numeric code. SelectResultCallback,
 * built for this dialog, later writes result_ok or result_cancel and dismisses it.
 */
package com.quanoto.modules.main.model.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.click2.HomeClickListener
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.DialogActionListener
import com.quanoto.modules.authentication.activity.ClickDispatcher
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle

/**
 * 分享 菜单选择弹窗
 */
class ShareSelectDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {
    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_share_select, null).also {
            it.findViewById<View>(R.id.id_cancel).setOnClickListener(HomeClickListener(this, 4))

            val batchView = it.findViewById<View>(R.id.id_batch_save)
            // Batch save and save both pass code 3, but to different listener types:
            // ClickDispatcher and DialogActionListener.
            batchView.setOnClickListener(ClickDispatcher(this, 3))

            val saveView = it.findViewById<View>(R.id.id_share_save)
            saveView.setOnClickListener(DialogActionListener(this, 3))
        }
    }

    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM_CANCEL_ABLE
    }


}
