/*
 * Maps a user condition's description and type from JSON; both fields default to empty strings
 * when not set.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class TaskUserCondition(@JSONField(name = "userConditionDesc") var userConditionDesc: String = "",
                             @JSONField(name = "userConditionType")var userConditionType: String = "" ): NotProguard
