package com.quanoto.modules.main.dialog.model

import java.io.Serializable

/**
 * 加导师弹窗
 */
data class AddTutorModel(
        var title: String = "",
        var description: String = "",
        var weChatNickName: String = "",
        var weChatId: String = "",
        var weChatQRCode: String = "",
        var btnText: String = ""
) : Serializable
