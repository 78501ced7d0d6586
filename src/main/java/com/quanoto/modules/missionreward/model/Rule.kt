/*
 * Carries a rule's description text from the "ruleDesc" key, defaulting empty.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class Rule(@JSONField(name = "ruleDesc")var ruleDesc: String = ""): NotProguard
