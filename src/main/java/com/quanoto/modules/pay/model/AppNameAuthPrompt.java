package com.quanoto.modules.pay.model;

import com.quanoto.modules.authentication.model.NameAuthApi;

import java.io.Serializable;

/**
 * The real-name prompt of a payment result: the identity already on file, which level must be verified (1 name and ID number, 2 with ID photos) and why.
 */
public class AppNameAuthPrompt implements Serializable {
    private static final long serialVersionUID = 1L;

    private NameAuthApi hasAuthInfo;
    private int needVerifyLevel;
    private String authReason;

    public NameAuthApi getHasAuthInfo() {
        return hasAuthInfo;
    }

    public void setHasAuthInfo(NameAuthApi hasAuthInfo) {
        this.hasAuthInfo = hasAuthInfo;
    }

    public int getNeedVerifyLevel() {
        return needVerifyLevel;
    }

    public void setNeedVerifyLevel(int needVerifyLevel) {
        this.needVerifyLevel = needVerifyLevel;
    }

    public String getAuthReason() {
        return authReason;
    }

    public void setAuthReason(String authReason) {
        this.authReason = authReason;
    }

}
