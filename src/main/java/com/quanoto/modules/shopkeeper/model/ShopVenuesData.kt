package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard
import item.MsgItem

/**
 * Each model reports its own type(). Venue items return 0 and ThemeChecklistDtos returns 1, so the
 * two kinds of MsgItem can be told apart.
 */
data class ShopVenuesData (
        @JSONField(name = "checklistGoodsInfos")
        var checklistGoodsInfos: List<ChecklistGoodsInfos>? = null,
        @JSONField(name = "scm")
        var scm: String = "",
        @JSONField(name = "title")
        var title: String = "",
        @JSONField(name = "venueId")
        var venueId: String = "",
        @JSONField(name = "venueOnShelvesStatus")
        var venueOnShelvesStatus: Boolean = false
): MsgItem, NotProguard {
    override fun type(): Int = 0
}
