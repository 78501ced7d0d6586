/*
 * Runs after the QR-code save step succeeds: it appends operatorWeChatId and operatorWeChatQRCode
 * as query parameters to the item's jumpLink, routes there and closes AliMemberDialog.
 */
package app.action

import android.net.Uri
import app.callback3.SuccessCallback
import app.crop.task.AppRouter
import com.quanoto.modules.main.dialog.model.AliMemberModel
import com.quanoto.modules.main.dialog.model.MemberFunctionModel

/**
 * @description: 微信添加回调
 */
class WeChatAddCallback(private val functionModel: MemberFunctionModel,
                        private val memberModel: AliMemberModel,
                        private val dialog: AliMemberDialog): SuccessCallback {
    override fun onSuccess() {
        var jumpUrl = Uri.parse(functionModel.jumpLink).buildUpon()
            .appendQueryParameter("operatorWeChatId", memberModel.operatorWeChatId.toString())
            .appendQueryParameter("operatorWeChatQRCode", memberModel.operatorWeChatQRCode.toString())
            .build().toString()
        AppRouter(dialog.context)
            .route(jumpUrl)
            .start()
        dialog.dismissDialog()
    }
}
