/*
 * Shows a shop-level guide dialog from map data carried on the signed-in user. The cold-boot map
 * takes precedence and is shown as guide type "1"; the monthly level-update map is shown as type
 * "2" only when no cold-boot map exists. bindLevelView picks the background and icon by guide
 * type, fills the text views from map keys, sets page properties and reports the trigger for the
 * type it shows.
 */
package app.action

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.account.AccountService
import service.ServiceRouter
import ui.setViewVisible
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.DialogClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.main.manager.GuideTriggerApi
import com.quanoto.modules.track.ut.UTTrackWrapper
import com.taobao.uikit.extend.feature.view.TUrlImageView

/**
 * @description: 首页店铺等级升降级引导弹窗
 */

class LevelOnlineDialog(context: Context, extras: Map<String, String>?): BaseDialogManager(context, extras) {

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_level_online, null)
        // 关闭按钮
        view.findViewById<View>(R.id.imageView_close).setOnClickListener(DialogClickListener(this, 2))
        // 根据用户数据初始化等级弹窗
        val accountService = ServiceRouter.getService(AccountService::class.java)
        val user = accountService.user
        // With no user, or with neither map present, the view is returned with the layout's
        // default contents and nothing is reported.
        if (user != null) {
            val coldBootFloat = user.coldBootFloat
            if (coldBootFloat != null) {
                bindLevelView(view, coldBootFloat, "1")
                // 同时存在月度等级更新数据时，一并上报触达
                val monthLevelUpdateFloat = user.monthLevelUpdateFloat
                // When both maps exist only the cold-boot one is displayed, yet "2" is reported
                // here in addition to the "1" that bindLevelView reports, so both guide types
                // count as triggered.
                if (monthLevelUpdateFloat != null) {
                    GuideTriggerApi.reportTriggered("2")
                }
            } else {
                val monthLevelUpdateFloat = user.monthLevelUpdateFloat
                if (monthLevelUpdateFloat != null) {
                    bindLevelView(view, monthLevelUpdateFloat, "2")
                }
            }
        }
        return view
    }

    /**
     * Every field is read from the map as an optional value and converted with toString, so a
     * missing key leaves null text in its view rather than throwing.
     */
    fun bindLevelView(view: View, data: Map<String, Any>, guideType: String) {
        UTTrackWrapper.setPageProperties(context, mapOf("guideType" to guideType, "levelStatusGuideType" to data["levelStatusGuideType"]?.toString()))
        if (guideType == "1") {
            setViewVisible(view.findViewById<View>(R.id.image_level_bg), true)
            setViewVisible(view.findViewById<View>(R.id.image_level_update_bg), false)
            (view.findViewById<View>(R.id.image_level_icon) as TUrlImageView).setImageResource(R.drawable.home_level_online_bear)
        } else if (guideType == "2") {
            setViewVisible(view.findViewById<View>(R.id.image_level_bg), false)
            // The update background appears for every type-2 status except "level-down-popup"; in
            // that case both backgrounds stay hidden.
            setViewVisible(view.findViewById<View>(R.id.image_level_update_bg), data["levelStatusGuideType"] !="level-down-popup")
            (view.findViewById<View>(R.id.image_level_icon) as TUrlImageView?)?.setImageUrl(data["icon"]?.toString())
        }
        // 等级标题
        view.findViewById<TextView>(R.id.textView_title).text = data["title"]?.toString()?.replace("\\n", "\n")
        // 店铺等级数字
        view.findViewById<TextView>(R.id.textView_level).text = data["shopLevel"]?.toString()
        // 等级名称文字
        view.findViewById<TextView>(R.id.textView_level_name).text = data["name"]?.toString()
        // 分佣倍率
        view.findViewById<TextView>(R.id.textView_times).text = data["commissionInterest"]?.toString()?.replace("%", "")
        // 最底下文字
        view.findViewById<TextView>(R.id.textView_description).text =
            (data["top"] ?: data["shopGrowthValue"]?.let { "当前成长值$it" })?.toString()?.replace("\\n", "\n")
        // 等级规则
        view.findViewById<View>(R.id.textView_level_rule).setOnClickListener(ActionClickListener(data, this, 0))
        // 上报触达
        GuideTriggerApi.reportTriggered(guideType)
    }

}
