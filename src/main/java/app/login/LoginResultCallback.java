/*
 * Final login callback built by applyLoginResponse. It ends loading on both paths, then reports
 * either the response or the failure code and message to the view.
 */
package app.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allania.star.login.model.LoginResponse;

import login2.LoginCallback;

public final class LoginResultCallback implements LoginCallback {
    public final LoginPresenter presenter;

    public LoginResultCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(@Nullable LoginResponse response) {
        presenter.view.endLoading();
        presenter.view.onLoginSuccess(response);
    }

    @Override
    public final void onFail(int code, @NonNull String msg) {
        presenter.view.endLoading();
        presenter.view.onLoginFailed(code, msg);
    }
}
