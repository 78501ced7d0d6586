/*
 * A serializable holder with titles, an operator's WeChat id and QR code, a list of functions, and
 * an spmC string.
 */
package com.quanoto.modules.main.dialog.model

import java.io.Serializable

data class AliMemberModel(
        var title: String = "",
        var subtitle: String = "",
        var operatorWeChatId: String = "",
        var operatorWeChatQRCode: String = "",
        var functionList: MutableList<MemberFunctionModel> = mutableListOf(),
        var spmC: String = ""
) : Serializable
