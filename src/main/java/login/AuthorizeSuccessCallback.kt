/*
 * Handles the result of a phone authorization started from an AuthorizePhoneDialog. On success it
 * marks the current user as phone-authorized, notifies listeners through two event channels, and
 * closes the dialog. On failure it only shows the message.
 */
package login

import androidx.collection.ArrayMap
import app.account.AccountService
import app.ui.callback.Callbacks
import app.util.ToastUtils
import com.allania.base.event.AuthorizedEvent
import de.greenrobot.event.EventBus
import event.EventCenter
import service.ServiceRouter

/**
 * @description 授权成功回调
 */
class AuthorizeSuccessCallback(private val dialog: AuthorizePhoneDialog) : Callbacks.Callback2<Any?> {
    override fun onSuccess(result: Any?) {
        val authorized=result as Boolean?
        ToastUtils.showToast("授权成功！", 0)
        // The user may be null; the events are still posted and the dialog is still dismissed.
        val user=ServiceRouter.getService(AccountService::class.java).user
        user?.setPhoneAuthorized()
        EventBus.getDefault().post(AuthorizedEvent(type = 1))
        val params = ArrayMap<String, String>()
        params["biz"] = "refresh"
        // The refresh is posted to EventCenter as well as EventBus, so subscribers on either
        // channel are told.
        EventCenter.instance.postEvent("bizEvent", params)
        dialog.dismissDialog()
    }

    override fun onFail(code: Int, msg: String?) {
        ToastUtils.showToast(msg, 0)
    }
}
