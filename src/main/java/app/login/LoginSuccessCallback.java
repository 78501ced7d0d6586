/*
 * Another entry to applyLoginResponse for a successful login. Unlike LoginCallback, its failure
 * path neither ends loading nor checks for code -105.
 */
package app.login;

import app.ui.callback.Callbacks;

import com.allania.star.login.model.LoginResponse;

public final class LoginSuccessCallback implements Callbacks.Callback2 {
    public final LoginPresenter presenter;

    public LoginSuccessCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        final LoginResponse response = (LoginResponse) obj;
        LoginPresenter.applyLoginResponse(presenter, response);
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.onLoginFailed(code, msg);
    }
}
