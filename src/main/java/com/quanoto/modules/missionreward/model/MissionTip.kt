/*
 * Wraps a single tip string as a list item with MsgItem type 2.
 */
package com.quanoto.modules.missionreward.model

import com.quanoto.annotation.NotProguard
import item.MsgItem

data class MissionTip(
        var tip: String
) : MsgItem, NotProguard {
    override fun type(): Int = 2
}
