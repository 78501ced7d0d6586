/*
 * Gathers the data for order payment into one serializable object: the order preview, credits
 * result code, coupon id, confirm serial id, the order, an auth flag, two contacts with a mismatch
 * message, and VIP info. Every reference member starts as null and isNeedAuth starts at 0. For
 * Java serialization to write the whole model, each referenced object that is set must itself be
 * serializable.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.address.model.Contact;

import java.io.Serializable;

public class OrderPayModel implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Changing it breaks reading of previously
     * serialized models.
     */
    private static final long serialVersionUID = 7153584229739331962L;

    private CreditsResultCode creditsResultCode;
    private OrderPreview orderPreview;
    private String couponId;
    private String confirmOrderSerialId;
    /**
     * Typed as Order although named orderForm. It has a getter but no matching setter, and no
     * member of this class assigns it.
     */
    private Order orderForm;
    /**
     * 是否需要提交身份证信息
     */
    private int isNeedAuth;
    /**
     * defaultContact and autoCompleteContact are independent Contact references. The class keeps
     * no link between them or with contactNotMatchedMsg.
     */
    private Contact defaultContact;
    private Contact autoCompleteContact;
    private String contactNotMatchedMsg;
    
    private OrderVipInfoView orderVipInfoView;

    public Contact getAutoCompleteContact() {
        return autoCompleteContact;
    }

    public void setAutoCompleteContact(Contact autoCompleteContact) {
        this.autoCompleteContact = autoCompleteContact;
    }

    public String getContactNotMatchedMsg() {
        return contactNotMatchedMsg;
    }

    public void setContactNotMatchedMsg(String contactNotMatchedMsg) {
        this.contactNotMatchedMsg = contactNotMatchedMsg;
    }

    public CreditsResultCode getCreditsResultCode() {
        return creditsResultCode;
    }

    public void setCreditsResultCode(CreditsResultCode creditsResultCode) {
        this.creditsResultCode = creditsResultCode;
    }

    /**
     * Returns the orderForm field. The field starts null and this class never assigns it.
     */
    public Order getOrderForm() {
        return orderForm;
    }

    public OrderPreview getOrderPreview() {
        return orderPreview;
    }

    public void setOrderPreview(OrderPreview orderPreview) {
        this.orderPreview = orderPreview;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getConfirmOrderSerialId() {
        return confirmOrderSerialId;
    }

    public void setConfirmOrderSerialId(String confirmOrderSerialId) {
        this.confirmOrderSerialId = confirmOrderSerialId;
    }

    /**
     * Int flag that defaults to 0. The setter accepts any int without a range check.
     */
    public int getIsNeedAuth() {
        return isNeedAuth;
    }

    public void setIsNeedAuth(int isNeedAuth) {
        this.isNeedAuth = isNeedAuth;
    }

    public Contact getDefaultContact() {
        return defaultContact;
    }

    public void setDefaultContact(Contact defaultContact) {
        this.defaultContact = defaultContact;
    }

    public OrderVipInfoView getOrderVipInfoView() {
        return orderVipInfoView;
    }

    public void setOrderVipInfoView(OrderVipInfoView orderVipInfoView) {
        this.orderVipInfoView = orderVipInfoView;
    }

}
