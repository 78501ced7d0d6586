/*
 * Describes one reward read by fastjson: an Int amount and upper limit, a Double CPS rate, and
 * description and type strings.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class Reward(
        @JSONField(name = "amount") var amount: Int = 0, // 奖励金额
        @JSONField(name = "cpsRate") var cpsRate: Double = 0.0, // cps比例
        @JSONField(name = "rewardDesc") var rewardDesc: String = "", // 达标单量描述
        @JSONField(name = "rewardType") var rewardType: String = "", // 奖励类型
        @JSONField(name = "upperLimit") var upperLimit: Int = 0// 上限
) : NotProguard
