/*
 * Carries a goods condition type string from JSON, defaulting to an empty string.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class TaskGoodsCondition(@JSONField(name = "goodsConditionType") var goodsConditionType: String = ""): NotProguard
