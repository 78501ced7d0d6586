/*
 * Carries the reward amount as a String, read by fastjson from the amount key.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class RewardResult(
        @JSONField(name = "amount") var amount: String = ""
) : NotProguard
