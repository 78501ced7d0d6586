/*
 * Serializable token, lifetime and openid returned by WeChat authorization.
 */
package com.allania.star.login.model;

import java.io.Serializable;

public class WechatAuthResponse implements Serializable {
    private static final long serialVersionUID = 612591293188057618L;

    public String access_token;
    public long expires_in;
    public String openid;

}
