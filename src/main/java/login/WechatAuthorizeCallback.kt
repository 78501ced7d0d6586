/*
 * Handles the WeChat login result for an AuthorizeWechatDialog and hides its loading view in both
 * outcomes. Success also shows a toast, posts an AuthorizedEvent of type 2 and a refresh bizEvent,
 * and dismisses the dialog. Failure only shows the message.
 */
package login

import android.view.View
import androidx.collection.ArrayMap
import app.util.ToastUtils
import com.allania.base.event.AuthorizedEvent
import com.allania.star.login.model.LoginResponse
import de.greenrobot.event.EventBus
import event.EventCenter
import com.allania.star.login.wechat.IWechatLoginListener

/**
 * @description 微信登录回调
 */
class WechatAuthorizeCallback(private val dialog: AuthorizeWechatDialog) : IWechatLoginListener {
    override fun onFail(code: Int, msg: String) {
        dialog.loadingView?.visibility = View.GONE
        ToastUtils.showToast(msg, 0)
    }

    override fun onSuccess(response: LoginResponse?) {
        dialog.loadingView?.visibility = View.GONE
        ToastUtils.showToast("授权成功！", 0)
        EventBus.getDefault().post(AuthorizedEvent(type = 2))
        val params = ArrayMap<String, String>()
        params["biz"] = "refresh"
        EventCenter.instance.postEvent("bizEvent", params)
        dialog.dismissDialog()
    }

    /**
     * Ignores token delivery; only the final success or failure changes the dialog.
     */
    override fun onGetToken(token: String?, message: String?) {
        return
    }
}
