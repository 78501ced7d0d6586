/*
 * Describes one tab of the tutor dialog: type 1 shows a WeChat id and QR code, other types show
 * two images.
 */
package com.quanoto.modules.main.dialog.model

import java.io.Serializable

data class AddTutorTabModel(
        var type: Int = 0,// 0 是viewpager，1 是微信
        var title: String = "",
        var image1: String = "",
        var image2: String = "",
        var wechatId: String = "",
        var weChatQRCode: String = "",
        var tips: String = ""
) : Serializable
