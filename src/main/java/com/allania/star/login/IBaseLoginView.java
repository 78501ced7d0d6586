/*
 * Callbacks shared by login screens: success with the response, failure with code and message, and
 * account freeze.
 */
package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.login.model.LoginResponse;

public interface IBaseLoginView extends BaseView {
    void onLoginSuccess(LoginResponse response);

    void onLoginFailed(int errorCode, String message);

    void onAccountFreeze(String message);
}
