/*
 * Fetches the initial user data for a JS request and returns it as a map, or reports failure as a
 * toast, an error log and a JS error.
 */
package bridge3

import app.ui.callback.Callbacks
import app.util.ToastUtils
import com.quanoto.base.service.login.model.User
import jsbridge.JsBridgeHandler
import jscallback.JsCallback
import logging.Logger
import user.account.UserApi

class UserInfoBridge : JsBridgeHandler {
    override fun handle(name: String, request: Map<String, Any?>?, callback: JsCallback) {
        UserApi.fetchInitialData(UserInfoCallback(callback))
    }

    class UserInfoCallback(private val callback: JsCallback) : Callbacks.Callback2<Any?> {
        override fun onFail(code: Int, msg: String) {
            ToastUtils.showToast("code = $code, msg = $msg", 0)
            Logger.error("UpdateUserInfoPlugin", "initUserInfo onFail code = $code, msg = $msg")
            // The numeric code reaches JS as its decimal string.
            callback.onError(code.toString(), msg)
        }

        override fun onSuccess(user: Any?) {
            // A null user gets no callback; a non-null value must be a User or the cast throws.
            user?.let { callback.onResult((user as User).convertUserToMap()) }
        }
    }
}
