/*
 * Callback for a login request. On success it hands the LoginResponse to
 * LoginPresenter.applyLoginResponse. On failure it ends loading, then tells the view.
 */
package app.login;

import app.ui.callback.Callbacks;

import com.allania.star.login.model.LoginResponse;

public final class LoginCallback implements Callbacks.Callback2 {
    public final LoginPresenter presenter;

    public LoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onSuccess(Object obj) {
        final LoginResponse response = (LoginResponse) obj;
        LoginPresenter.applyLoginResponse(presenter, response);
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.endLoading();
        // Code -105 is sent to onAccountFreeze with only the message. Every other code goes to
        // onLoginFailed.
        if (code == -105) {
            presenter.view.onAccountFreeze(msg);
        } else {
            presenter.view.onLoginFailed(code, msg);
        }
    }
}
