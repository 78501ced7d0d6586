/*
 * Describes one goods item, with a default for every field, and exposes it as a MsgItem whose kind
 * is the mutable type property.
 */
package com.quanoto.modules.missionreward.model

import com.quanoto.annotation.NotProguard
import item.MsgItem

data class MissionGoods(
        var goodsId: Long = 0L,
        var title: String = "",
        var imageUrl: String = "",
        var productAreaImgUrl: String = "",
        var brandNationality: String = "",
        var sales: Long = 0,
        var platformPrice: String = "",
        var platformEarnPrice: String = "",
        var maxPlusPrice: Double = 0.0,
        var onShelves: Boolean = false,
        var isInActivity: Boolean = false,
        var activityDesc: String = "",
        var scm: String = "",
        var left: Boolean = false,
        var type: Int = 4,
        var status: Int = 0
) : MsgItem, NotProguard {

    /**
     * Returns the stored type field, which is 4 unless it is set, so the item's kind can change
     * after it is built.
     */
    override fun type(): Int {
        return type
    }

}
