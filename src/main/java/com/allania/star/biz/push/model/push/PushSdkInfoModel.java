package com.allania.star.biz.push.model.push;

import java.io.Serializable;

/**
 * Body of /api/sdk/pushSdkInfo: the push token bound to an account, how it is bound and whether
 * notifications are on.
 */
public class PushSdkInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account;
    private int bindType;
    private String token;
    private int status;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
