/*
 * Bottom-sheet dialog that explains shipping cost, built entirely from the postageIllustrate JSON
 * string in params. initView parses that string once and fills a title, the first
 * illustrateContent entry and an optional high-postage row with a 13x13 icon. Touching outside the
 * sheet or either of two close views dismisses it.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.base.util.StringUtils
import com.quanoto.modules.brick.image.ImageLoaderBuilder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.image.ImageLoaderManager

class GoodsDetailFreightageDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {

    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    /**
     * Runs the base setup before enabling dismissal by touching outside.
     */
    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.setCanceledOnTouchOutside(true)
        return true
    }

    override fun initView(): View {
        val postageIllustrate = params?.get("postageIllustrate")
        // A missing postageIllustrate leaves dataObject null, so the title becomes null and the
        // high-postage row is hidden.
        val dataObject = if (postageIllustrate != null) JSON.parseObject(postageIllustrate) else null
        val s = LayoutInflater.from(context).inflate(R.layout.cn, null)
        (s.findViewById(R.id.nr) as TextView).text = dataObject?.getString("illustrateTitle")
        val content = dataObject?.getJSONArray("illustrateContent")
        // Only the first entry is shown. An empty or absent array leaves the layout's own text in
        // place.
        if (content != null && !content.isEmpty()) (s.findViewById(R.id.nq) as TextView).text = content.getString(0)
        val freightageContainer = s.findViewById<View>(R.id.oj)
        val freightageIconView = s.findViewById<QuanotoImageView>(R.id.ok)
        val freightageReason = s.findViewById<TextView>(R.id.ol)
        val freightageIconUrl = dataObject?.getString("highPostageIcon")
        val freightageReasonStr = dataObject?.getString("highPostageReason")
        // The row needs both an icon URL and a reason; if either is blank, the whole row is
        // hidden.
        if (StringUtils.isBlank(freightageIconUrl) || StringUtils.isBlank(freightageReasonStr)) freightageContainer.visibility = View.GONE
        else {
            val builder = ImageLoaderBuilder()
            builder.mImgUrl = freightageIconUrl
            builder.mWidth = 13
            builder.mHeight = 13
            builder.mQuanotoImageView = freightageIconView
            ImageLoaderManager.startLoad(builder)
            freightageReason.text = freightageReasonStr
            freightageContainer.visibility = View.VISIBLE
        }
        // Content area takes 3/7 of the screen height
        s.findViewById<View>(R.id.no).run {
            layoutParams?.let {
                // Integer division runs before the multiply: a 2340 px screen gives 2340 / 7 =
                // 334, times 3 = 1002 px.
                it.height = AppHelper.getScreenHeight(this.context) / 7 * 3
            }
        }
        s.findViewById<View>(R.id.np).setOnClickListener { close() }
        s.findViewById<View>(R.id.hp).setOnClickListener { close() }
        return s
    }
}
