/*
 * Holds one mission entry read by fastjson from the JSON keys named in each @JSONField, and
 * derives display strings from it. Its getters use only fields of this object plus DateUtils
 * formatting, so they are recomputed on every read and change whenever the mutable fields change.
 */
package com.quanoto.modules.missionreward.model

import app.util.DateUtils
import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard
import item.MsgItem

data class MissionModel(
        @JSONField(name = "endTime") var endTime: Long = 0, // 活动结束时间
        @JSONField(name = "finishTarget") var finishTarget: FinishTarget? = null,
        @JSONField(name = "name") var name: String = "", // 名称
        @JSONField(name = "rewardResult") var rewardResult: RewardResult? = null,
        @JSONField(name = "rewardRuleList") var rewardRuleList: List<RewardRule>? = null,
        @JSONField(name = "settleDay") var settleDay: String = "", // 活动结算日期 yyyyMMdd
        @JSONField(name = "startTime") var startTime: Long = 0, // 活动开始时间
        @JSONField(name = "taskDesc") var taskDesc: String = "", // 描述
        @JSONField(name = "taskId") var taskId: String = "", // 活动id
        @JSONField(name = "taskInstId") var taskInstId: String = "", // 活动实例id
        @JSONField(name = "taskStatus") var taskStatus: String = "", // 活动状态，ONGOING 开始中
        @JSONField(name = "taskUserCondition") var taskUserCondition: TaskUserCondition? = null,
        @JSONField(name = "taskGoodsCondition") var taskGoodsCondition: TaskGoodsCondition? = null, // 商品条件
        @JSONField(name = "scm") var scm: String? = null,
        var showButton: Boolean = true
) : MsgItem, NotProguard {
    /**
     * Reports type code 0 as a MsgItem, distinct from MissionTitle (1) and MissionTip (2), so the
     * three kinds of item can be told apart by type().
     */
    override fun type(): Int = 0

    /**
     * 如果允许显示按钮、参与状态是开始进行且商品条件是指定包含或排除商品才显示按钮
     */
    val buttonShow: Boolean
        get() = showButton && taskStatus == "ONGOING" && (taskGoodsCondition?.goodsConditionType == "SPECIAL_INCLUDE_GOODS" || taskGoodsCondition?.goodsConditionType == "SPECIAL_EXCLUDE_GOODS")

    /**
     * Formats startTime and endTime separately with the same pattern and joins them with a tilde.
     */
    val missionTime: String
        get() = "${DateUtils.formatTimeWithPattern(startTime, "yyyy.MM.dd HH:mm")} ~ ${DateUtils.formatTimeWithPattern(endTime, "yyyy.MM.dd HH:mm")}"

    val settleTime: String
        get() {
            // A settleDay in yyyyMMdd form is parsed and shown again as yyyy.MM.dd; if parsing
            // throws, the stack trace is printed, and in that case or when parse yields null, the
            // raw settleDay string is returned unchanged.
            try {
                DateUtils.newDateFormat("yyyyMMdd").parse(settleDay)?.time?.let {
                    return DateUtils.formatTimeWithPattern(it, "yyyy.MM.dd")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return settleDay
        }

}
