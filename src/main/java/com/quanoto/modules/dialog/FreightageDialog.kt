/*
 * Shows a bottom-anchored postage explanation built from the postageIllustrate JSON string in the
 * extras. createContentView parses that string once, sets the title and the first entry of
 * illustrateContent, and shows the high-postage row only when both its icon URL and its reason are
 * non-blank. The dialog cancels on outside touches, and both the close icon and the confirm button
 * dismiss it.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle
import ui.image.ImageLoadConfig
import app.image3.ImageLoader
import app.util.ScreenUtils
import app.util.StringUtils

class FreightageDialog(context: Context, map: MutableMap<String, String>) : BaseDialogManager(context, map) {

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

    override fun createContentView(): View {
        // A missing extra leaves json null: the title is then set to null, the content keeps its
        // layout text, and the high-postage row is hidden.
        val json = extras?.get("postageIllustrate")?.run { JSON.parseObject(this) }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_freightage, null)

        view.findViewById<TextView>(R.id.freightage_title_tv).text = json?.getString("illustrateTitle")
        val jsonArray = json?.getJSONArray("illustrateContent")
        // Only the first content entry is shown; any later entries are ignored.
        if (jsonArray != null && !jsonArray.isEmpty())
            view.findViewById<TextView>(R.id.freightage_pop_content).text = jsonArray.getString(0)

        val highContainer = view.findViewById<View>(R.id.high_container)
        val highIcon = view.findViewById<QuanotoImageView>(R.id.high_icon)
        val highReason = view.findViewById<TextView>(R.id.high_reason)
        val iconUrl = json?.getString("highPostageIcon")
        val reason = json?.getString("highPostageReason")
        if (StringUtils.isBlank(iconUrl) || StringUtils.isBlank(reason))
            highContainer.visibility = View.GONE
        else {
            ImageLoader.displayImage(ImageLoadConfig().apply {
                imageUrl = iconUrl
                focusX = 13
                focusY = 13
                this.view = highIcon
            })
            highReason.text = reason
            highContainer.visibility = View.VISIBLE
        }

        // The container gets 3/7 of the window height, with integer division done first: a 1000 px
        // window gives 1000 / 7 = 142, and 142 * 3 = 426.
        view.findViewById<View>(R.id.freightage_container).layoutParams
                ?.run { height = ScreenUtils.getWindowHeight(view.context) / 7 * 3 }

        view.findViewById<View>(R.id.freightage_open_iv).setOnClickListener { dismissDialog() }
        view.findViewById<View>(R.id.confirm_btn).setOnClickListener { dismissDialog() }

        return view
    }

    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

}
