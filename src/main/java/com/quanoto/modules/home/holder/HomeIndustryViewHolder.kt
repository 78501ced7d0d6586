/*
 * Binds one industry tab: its name, selected or normal styling taken from the model's selected
 * flag, and an extra end margin on the last tab. Each bind logs an exposure, and a click logs a
 * click event and then sends action type 303 with the tab position through the ActionSender. The
 * annotation ties this holder to model type 303 and HomeIndustryInfo.
 */
package com.quanoto.modules.home.holder

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import androidx.core.content.ContextCompat
import app.util.ScreenUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.home.model.HomeIndustryInfo
import com.quanoto.modules.track.ut.UTTrackHelper

@ViewHolderBinding(modelType = 303, model = HomeIndustryInfo::class)
class HomeIndustryViewHolder(itemView: View) : BaseViewHolder<HomeIndustryInfo>(itemView) {

    private val textView: TextView = getView(R.id.textView)

    /**
     * data may be null: the text is then cleared, normal styling applies and no tracking happens,
     * but the click listener is still set.
     */
    override fun bindVM(data: HomeIndustryInfo?, position: Int, actor: ActionSender?) {
        textView.text = data?.industryName
        if (data?.selected == true) {
            textView.setBackgroundResource(R.drawable.home_drawable_industry_selected)
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_bf1326))
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            textView.setBackgroundResource(R.drawable.home_drawable_industry_normal)
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_color_333333))
            textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // The margin is set in both cases because holders are recycled; e.g. a holder that showed
        // the last tab with 12 dp converted to pixels gets 0 when rebound to a middle tab. Layout
        // params that are not MarginLayoutParams are left alone.
        val lp = textView.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            if (data?.last == true) {
                lp.marginEnd = ScreenUtils.dp2px(12f)
            } else {
                lp.marginEnd = 0
            }
            textView.layoutParams = lp
        }
        textView.setOnClickListener { onTabClick(data, position, actor) }
        // Exposure is logged on every bind, so rebinding the same tab, for instance after the
        // whole row is redrawn, logs it again.
        if (data != null) {
            UTTrackHelper.trackExposure(context, data.spmC, position.toString(), data.scm, null)
        }
    }

    /**
     * The action is sent even when data is null; only the tracking is skipped.
     */
    fun onTabClick(data: HomeIndustryInfo?, position: Int, actor: ActionSender?) {
        if (data != null) {
            UTTrackHelper.trackClickScm(context, data.spmC, position.toString(), data.scm)
        }
        sendAction(actor, position, 303, null)
    }

    /**
     * Supplies home_layout_industry_tab as this holder's layout resource.
     */
    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int = R.layout.home_layout_industry_tab
    }

}
