package com.quanoto.modules.main.dialog.model

import java.io.Serializable

/**
 *  邀请模型
 */
data class InvitationModel(
        var shopkeeperTip: String = "", // 店小二活动文案
        var shopkeeperAvatar: String = "", // 店小二头像
        var registerUrl: String = "", // 招募令外链
        var invitation: Int = -1, // 是否已经招募 0否1是
        var hasInvitedCount: Int = 0, // 招募人数
        var shopkeeperName: String = "", // 店小二名称
        var shopkeeperDesc: String = "", // 店小二描述
): Serializable
