package com.quanoto.modules.authentication.model;

import java.io.Serializable;

/**
 * One real-name (customs) certification: name, ID number and ID card photos, its verify status (0 pending, 1 passed, 2 refused)
 * and level; when it is submitted for an order it carries the order and contact it belongs to.
 */
public class NameAuthApi implements Serializable {
    private static final long serialVersionUID = 1L;

    private long authId;
    private String realName;
    private String idCardNum;
    private String phoneNo;
    private String accountId;
    private String idCardFrontUrl;
    private String idCardOppositeUrl;
    private int verifyStatus;
    private int hasAuthLevel;
    private int needVerifyLevel;
    private boolean isDefault;
    private int contactId;
    private String contactName;
    private boolean forceSubmitPhoto;
    private String gorderId;
    private String orderId;
    private boolean secondAuth;
    private String errorReason;
    /** The level the caller asks to verify (copied from the prompt's needVerifyLevel). */
    public int authType;

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardOppositeUrl() {
        return idCardOppositeUrl;
    }

    public void setIdCardOppositeUrl(String idCardOppositeUrl) {
        this.idCardOppositeUrl = idCardOppositeUrl;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getHasAuthLevel() {
        return hasAuthLevel;
    }

    public void setHasAuthLevel(int hasAuthLevel) {
        this.hasAuthLevel = hasAuthLevel;
    }

    public int getNeedVerifyLevel() {
        return needVerifyLevel;
    }

    public void setNeedVerifyLevel(int needVerifyLevel) {
        this.needVerifyLevel = needVerifyLevel;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public boolean isForceSubmitPhoto() {
        return forceSubmitPhoto;
    }

    public void setForceSubmitPhoto(boolean forceSubmitPhoto) {
        this.forceSubmitPhoto = forceSubmitPhoto;
    }

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSecondAuth() {
        return secondAuth;
    }

    public void setSecondAuth(boolean secondAuth) {
        this.secondAuth = secondAuth;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

}
