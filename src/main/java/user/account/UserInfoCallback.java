/*
 * Relays the result of the user info request. A non-null User is saved into the UserSession
 * singleton before the caller's callback sees it, so the session is already updated when onSuccess
 * runs. A null user is not saved but is still passed on, and failures forward only the code and
 * message.
 */
package user.account;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.net.QuanotoRequestEngine;

import app.ui.callback.Callbacks;

import login2.UserSession;

public final class UserInfoCallback implements QuanotoRequestEngine.RequestCallback {

    public final Callbacks.Callback2 callback;

    public UserInfoCallback(Callbacks.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String msg, Object result) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    @Override
    public final void onSuccess(Object object) {
        User user = (User) object;
        if (user != null) {
            UserSession.getInstance().saveUser(user);
        }
        if (callback != null) {
            callback.onSuccess(user);
        }
    }
}
