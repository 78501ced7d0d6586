package com.quanoto.modules.share.core.log

import java.io.Serializable

/**
 * @property category 分享点击位置
 * @property eventId 分享点击id
 * @property label 平台 微信好友
 * @property actionType 点击事件
 * @property id spid_种子id
 * @property status 是否盈利
 */
data class Statics(var category: String? = "",
                   var eventId: String? = "",
                   var label: String? = "",
                   var actionType: String? = "",
                   var id: String? = "",
                   var nextType: String? = "",
                   var type: String? = "",
                   var content: String? = "",
                   var status: String? = "") :Serializable
