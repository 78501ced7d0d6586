/*
 * Serializable result of a payment-info request: the chosen method id, the URL to pay at and the
 * URL for the result, each stored and returned as given.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * 支付，获取支付信息service接口返回实体类
 */
public class PaymentInfoModel implements Serializable {
    private static final long serialVersionUID = -3698216442087029796L;
    private int payWay;
    private String payUrl;
    private String payResultUrl;
    /**
     * Public field with no accessors, so it is read and written directly.
     */
    public boolean isAbroadOrDomestic;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayResultUrl() {
        return payResultUrl;
    }

    public void setPayResultUrl(String payResultUrl) {
        this.payResultUrl = payResultUrl;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
