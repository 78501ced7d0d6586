/*
 * Shows a confirmation asking whether to take a goods item off the shelf, with a fixed title,
 * message and button labels. setupDialog sizes the window to wrap content after the base setup.
 * createContentView wires the negative button to PromotionClickListener and the positive button to
 * ItemClickHandler, each given this dialog and code 1.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.picker2.ItemClickHandler
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogManager

class OffShelfConfirmDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {
    override fun setupDialog(dlg: CommonDialog): Boolean {
        super.setupDialog(dlg)
        // This runs after super.setupDialog, so any window size the base setup applied is replaced
        // by wrap-content in both directions.
        dlg.getWindow()?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return true
    }

    override fun createContentView(): View {
        var view: View = LayoutInflater.from(context).inflate(R.layout.dialog_quanoto_custom_style, null)
        var titleTv: TextView = view.findViewById(R.id.common_dialog_title) as TextView
        titleTv.setText("确定下架该商品吗？")
        var messageTv: TextView = view.findViewById(R.id.common_dialog_message) as TextView
        messageTv.setText("商品将从空间下架，客户将无法查看和购买该商品")
        var buttonNegative: Button = view.findViewById(R.id.common_dialog_neg_button) as Button
        buttonNegative.setText("取消")
        buttonNegative.setOnClickListener(PromotionClickListener(this, 1))
        var buttonPositive: Button = view.findViewById(R.id.common_dialog_pos_button) as Button
        buttonPositive.setText("下架")
        buttonPositive.setOnClickListener(ItemClickHandler(this, 1))
        return view
    }
}
