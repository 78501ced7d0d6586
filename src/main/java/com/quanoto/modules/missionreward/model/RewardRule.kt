/*
 * Holds a reward and its rule, both nullable, mapped by fastjson from the "reward" and "rule"
 * keys.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class RewardRule(@JSONField(name = "reward") var reward: Reward? = null,
                      @JSONField(name = "rule")var rule: Rule? = null): NotProguard
