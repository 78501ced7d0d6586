package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * The real-name prompt of a payment result: whether identity is on file, which level must be verified (1 name and ID number, 2 with ID photos) and why.
 */
public class AppNameAuthPrompt implements Serializable {
    private static final long serialVersionUID = 1L;

    private int hasAuthInfo;
    private int needVerifyLevel;
    private String authReason;

    public int getHasAuthInfo() {
        return hasAuthInfo;
    }

    public void setHasAuthInfo(int hasAuthInfo) {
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
