/*
 * Builds a level popup from the logged-in user's data. initView inflates the layout, wires the
 * close button, and picks one data map from the account service's user, preferring the cold-boot
 * map over the monthly level-update map. bindData then sets tracking page properties, chooses the
 * background and icon by the level string "1" or "2", fills the texts and the rule link, and
 * finally passes that level to UrlUtils.updateToTriggered. With no user or neither map, the
 * inflated view is returned unbound.
 */
package com.quanoto.modules.main.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.setVisible
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.track.ut.UTTrackWrapper
import com.allania.star.home.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

class HomeLevelDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val mContext = context
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.home_dialog_level_online, null)
        inflate.findViewById<View>(R.id.imageView_close).setOnClickListener {
            context.dotUTClick("cancel", null)
            this.close()
        }

        val loginService = ServiceManager.getService(KulaAccountService::class.java)
        val user = loginService.user
        // With no user, or with both maps null, no bindData runs. The layout keeps its inflated
        // texts and only the close button is wired.
        if (user != null) {
            val coldBootFloat = user.coldBootFloat
            if (coldBootFloat != null) {
                bindData(inflate, coldBootFloat, "1")
                // The cold boot popup is shown instead, so the monthly update popup counts as triggered too.
                if (user.monthLevelUpdateFloat != null) {
                    UrlUtils.updateToTriggered("2", null)
                }
            } else {
                val monthLevelUpdateFloat = user.monthLevelUpdateFloat
                if (monthLevelUpdateFloat != null) {
                    bindData(inflate, monthLevelUpdateFloat, "2")
                }
            }
        }
        return inflate
    }

    /**
     * Level "1" shows the plain background and a fixed bear drawable. Level "2" shows the update
     * background and loads the icon from data["icon"]. Any other level skips the styling but still
     * fills the texts and is passed to updateToTriggered.
     */
    fun bindData(dialog: View, data: Map<String, Any?>, level: String?) {
        UTTrackWrapper.setPageProperties(context, mapOf(Pair("guideType", level),
                Pair("levelStatusGuideType", data["levelStatusGuideType"]?.toString())))
        if ("1" == level) {
            dialog.findViewById<View>(R.id.image_level_bg).setVisible(true)
            dialog.findViewById<View>(R.id.image_level_update_bg).setVisible(false)
            (dialog.findViewById(R.id.image_level_icon) as TUrlImageView).setImageResource(R.drawable.home_level_online_bear)

        } else if ("2" == level) {
            dialog.findViewById<View>(R.id.image_level_bg).setVisible(false)
            // The update background is hidden only when levelStatusGuideType equals
            // "level-down-popup". Any other value, including an absent one, shows it.
            dialog.findViewById<View>(R.id.image_level_update_bg).setVisible(data["levelStatusGuideType"] != "level-down-popup")
            (dialog.findViewById(R.id.image_level_icon) as TUrlImageView?)?.let {
                it.setImageBitmap(null)
                val icon = data["icon"]
                it.setImageUrl(icon?.toString())
            }
        }

        // The data holds literal backslash-n pairs, and these become real line breaks. For
        // example, "Level\\nUp" shows on two lines.
        dialog.findViewById<TextView>(R.id.textView_title).text = data["title"]?.toString()?.replace("\\n", "\n")
        dialog.findViewById<TextView>(R.id.textView_level).text = data["shopLevel"]?.toString()
        dialog.findViewById<TextView>(R.id.textView_level_name).text = data["name"]?.toString()
        // The percent sign is stripped, so "15%" is shown as "15".
        dialog.findViewById<TextView>(R.id.textView_times).text = data["commissionInterest"]?.toString()
                ?.replace("%", "")
        // "top" is shown if present; otherwise the current growth value, and with neither nothing.
        dialog.findViewById<TextView>(R.id.textView_description).text = (data["top"]
                ?: data["shopGrowthValue"]?.let { "当前成长值$it" })?.toString()?.replace("\\n", "\n")

        // Every click on the rule closes the dialog. The click event and navigation happen only
        // when viewRuleDetails is present.
        dialog.findViewById<View>(R.id.textView_level_rule).setOnClickListener {
            data["viewRuleDetails"]?.let {
                context.dotUTClick("rule", null)
                ActivityRouterInternal(context).url(it.toString()).start(null)
            }
            this.close()
        }

        // This runs at the end of every bindData call, so the chosen level is reported as
        // triggered whenever it is bound.
        UrlUtils.updateToTriggered(level, null)
    }
}
