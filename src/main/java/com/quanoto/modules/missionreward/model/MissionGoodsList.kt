/*
 * One page of mission goods with totals; data defaults to null, not an empty list.
 */
package com.quanoto.modules.missionreward.model

import com.quanoto.annotation.NotProguard

data class MissionGoodsList(
        var total: Int = 0,
        var pageTotal: Int = 0,
        var data: List<MissionGoods>? = null
) : NotProguard
