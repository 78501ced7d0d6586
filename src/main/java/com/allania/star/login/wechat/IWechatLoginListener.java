package com.allania.star.login.wechat;

import com.allania.star.login.model.LoginResponse;

/**
 * Outcome of a WeChat login started by WechatLogin: the token once WeChat grants it, then the
 * app's login response, or a failure code and message.
 */
public interface IWechatLoginListener {
    void onFail(int errCode, String errMsg);

    void onSuccess(LoginResponse response);

    void onGetToken(String openId, String accessToken);
}
