/*
 * Feeds the result of the member-info request back into AliMemberDialog: a non-null response is
 * bound directly, while a null response or a failure (which also shows a toast with code and
 * message) rebinds the locally built model.
 */
package app.action

import app.ui.callback.Callbacks
import app.util.ToastUtils
import com.quanoto.modules.main.dialog.model.AliMemberModel

/**
 * @description: 阿里会员权益加载回调
 */
class AliMemberLoadCallback(private val dialog: AliMemberDialog): Callbacks.Callback2<Any?>{
    override fun onFail(errorCode: Int, message: String?) {
        ToastUtils.showToast("加载失败，code = $errorCode, msg = $message", 0)
        dialog.bindModel(dialog.buildMemberModel())
    }

    override fun onSuccess(response: Any?) {
        var dataModel = response as AliMemberModel?
        if (dataModel == null){
            dataModel = dialog.buildMemberModel()
        }
        dialog.bindModel(dataModel)
    }
}
