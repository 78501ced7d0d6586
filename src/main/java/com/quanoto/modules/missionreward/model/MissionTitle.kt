/*
 * Wraps a single title string as a list item with MsgItem type 1.
 */
package com.quanoto.modules.missionreward.model

import com.quanoto.annotation.NotProguard
import item.MsgItem

data class MissionTitle(
        var title: String
) : MsgItem, NotProguard {
    override fun type(): Int = 1
}
