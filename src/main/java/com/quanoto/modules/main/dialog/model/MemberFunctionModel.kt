package com.quanoto.modules.main.dialog.model

import item.MsgItem

import java.io.Serializable

/**
 *  会员总部入口 or 招募令
 */
data class MemberFunctionModel(
        var functionTitle: String = "", // 功能区标题
        var functionDesc: String = "", // 功能区描述
        var functionBtn: String = "", // 功能区按钮
        var jumpLink: String = "", // 跳转url
        var invitation: Int = -1, // 是否已经招募 0否1是  默认值-1
        var hasInvitedCount: Int = -1, // 招募人数  默认值-1
        var spmD: String = "",
): MsgItem, Serializable{


    /**
     * Fixed item type 1 for every instance, whatever the invitation or other field values hold.
     */
    override fun type(): Int {
        return 1
    }
}
