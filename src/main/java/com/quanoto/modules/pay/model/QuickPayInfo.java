/*
 * Serializable set of values returned for a quick-pay request: platform ids, an order id, a
 * platform-private field, a client timestamp, a sign expiry time and a signature. The times are
 * kept as strings, so no parsing or expiry check happens in this class.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * 快捷支付服务接口返回model
 */
public class QuickPayInfo implements Serializable {
    private static final long serialVersionUID = 8724135982561761130L;
    /**
     * Passed through untouched; the class neither reads nor alters its content.
     */
    private String platformPrivateField;
    private String platformId;
    private String orderId;
    private String callerPlatformId;
    private String clientTimeStamp;//时间戳
    /**
     * Held alongside sign but never compared with clientTimeStamp here.
     */
    private String platformSignExpireTime;
    /**
     * Stored verbatim; nothing here checks it against the other fields.
     */
    private String sign;//平台签名

    public void setPlatformPrivateField(String platformPrivateField) {
        this.platformPrivateField = platformPrivateField;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallerPlatformId(String callerPlatformId) {
        this.callerPlatformId = callerPlatformId;
    }

    public String getPlatformPrivateField() {
        return platformPrivateField;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCallerPlatformId() {
        return callerPlatformId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getClientTimeStamp() {
        return clientTimeStamp;
    }

    public void setClientTimeStamp(String clientTimeStamp) {
        this.clientTimeStamp = clientTimeStamp;
    }

    public String getPlatformSignExpireTime() {
        return platformSignExpireTime;
    }

    public void setPlatformSignExpireTime(String platformSignExpireTime) {
        this.platformSignExpireTime = platformSignExpireTime;
    }
}
