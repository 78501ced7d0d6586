/*
 * Carries the state of one payment: order ids, int codes for from, payWay and payState, a title,
 * the isH5 flag, a domain string, an order result string and a PayResult object. Every private
 * field has a plain getter and setter with no checks. isH5 is a public field with no accessors.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

public class PayInfo implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = 5832402451548349761L;

    private String gOrderId;
    private String orderId;
    /**
     * Int code that defaults to 0. No constant in this class names its values.
     */
    private int from;
    private int payWay;
    /**
     * 1：get支付结果中 2：获取支付结果成功 3：获取支付结果失败
     */
    private int payState;

    /**
     * Null until set, like every other String field here.
     */
    private String title;
    /**
     * 是否是H5支付
     */
    public boolean isH5;

    /**
     * hkDomian is declared further down the class. Java lets a method body use a field declared
     * after it.
     */
    public String getHkDomian() {
        return hkDomian;
    }

    public void setHkDomian(String hkDomian) {
        this.hkDomian = hkDomian;
    }

    public String getgOrderId() {
        return gOrderId;
    }

    public void setgOrderId(String gOrderId) {
        this.gOrderId = gOrderId;
    }

    private String hkDomian;
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept apart from payResult. This class never derives one from the other, so the two can
     * disagree if set separately.
     */
    private String orderResult;

    public String getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    /**
     * Null until setPayResult is called, and getPayResult returns that reference unchanged.
     */
    private PayResult payResult;
}
