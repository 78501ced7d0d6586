/*
 * Holds a finish target's description, sale amount and sale sort, which fastjson maps from JSON
 * keys of the same names.
 */
package com.quanoto.modules.missionreward.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class FinishTarget(
        @JSONField(name = "finishTargetDesc")
        var finishTargetDesc: String = "",

        @JSONField(name = "saleAmt")
        var saleAmt: Int = 0,

        @JSONField(name = "saleSort")
        var saleSort: Int = 0
) : NotProguard
