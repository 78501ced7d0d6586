/*
 * Bottom-sheet dialog showing tax information from the taxInfo JSON string in params. floatTitle
 * fills the title, and floatContent fills a text view sized to 3/7 of the screen height, for
 * example 2000 / 7 = 285, times 3 = 855 px. It can be dismissed by touching outside or by tapping
 * either close view.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle

class GoodsDetailTaxDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {

    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

    override fun initView(): View {
        val taxInfo = params?.get("taxInfo")
        // Without taxInfo, both texts are set to null.
        val dataObject = if (taxInfo != null) JSON.parseObject(taxInfo) else null
        val s = LayoutInflater.from(context).inflate(R.layout.de, null)
        (s.findViewById(R.id.a_8) as TextView).text = dataObject?.getString("floatTitle")
        (s.findViewById(R.id.a_7) as TextView).run {
            layoutParams?.let {
                it.height = AppHelper.getScreenHeight(this.context) / 7 * 3
            }
            text = dataObject?.getString("floatContent")
        }
        s.findViewById<ImageView>(R.id.a_5).setOnClickListener { close() }
        s.findViewById<View>(R.id.hp).setOnClickListener { close() }
        return s
    }
}
