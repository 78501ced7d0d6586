/*
 * Adapts a Callback2 to LoginCallback: on success it stores the user in the session before
 * forwarding the held response, and it passes failures through unchanged.
 */
package login2

import com.quanoto.base.service.login.model.User
import com.allania.star.login.model.LoginResponse

import app.ui.callback.Callbacks

class LoginCallbackAdapter(
    private val callback: LoginCallback,
    private val response: LoginResponse?
) : Callbacks.Callback2<Any?> {

    override fun onSuccess(data: Any?) {
        // A null value or a non-User value throws here, before anything is saved.
        data as User
        UserSession.getInstance().saveUser(data)
        callback.onSuccess(response)
    }

    override fun onFail(code: Int, msg: String) {
        callback.onFail(code, msg)
    }
}
