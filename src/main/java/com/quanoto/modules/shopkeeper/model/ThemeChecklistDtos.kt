/*
 * Maps a theme checklist's JSON fields by key and presents it as a MsgItem of type 1, distinct
 * from ShopVenuesData's 0.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard
import item.MsgItem

open class ThemeChecklistDtos(
        @JSONField(name = "bannerImage")
        var bannerImage: Any? = null,
        @JSONField(name = "checkListId")
        var checkListId: String = "",
        @JSONField(name = "checklistGoodsInfos")
        var checklistGoodsInfos: List<ChecklistGoodsInfos>? = null,
        @JSONField(name = "goodsAmount")
        var goodsAmount: Any? = null,
        @JSONField(name = "scm")
        var scm: Any? = null,
        @JSONField(name = "sharePosterBackGroudPic")
        var sharePosterBackGroudPic: Any? = null,
        @JSONField(name = "title")
        var title: String = ""
): MsgItem, NotProguard {
    /**
     * Fixed at 1 for this class, but since it is open, a subclass may override it.
     */
    override fun type(): Int = 1
}
