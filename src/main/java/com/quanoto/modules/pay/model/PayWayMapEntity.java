/*
 * Serializable description of one payment method as listed to the user: its numeric id, name and
 * icon, an optional bound bank card, coupon, discount and activity texts, availability and
 * selection flags, status texts and alert texts. PayWayInfo holds a list of these plus a default
 * one, and each may point to a QuickPayBankCard through card. All members are plain stored fields;
 * nothing is derived or validated.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * 每个支付方式的信息封装类
 */
public class PayWayMapEntity implements Serializable {
    private static final long serialVersionUID = -8887162808396736025L;
    /**
     * Numeric identifier of the method; this class attaches no meaning to particular values.
     */
    private int value;
    private String name;
    private String iconUrl;
    /**
     * Starts as an empty string rather than null, so reading it before any set does not yield
     * null; a caller may still set null.
     */
    private String nameExt = "";
    /**
     * Null unless a bank card was attached through setCard.
     */
    private QuickPayBankCard card;
    private String discountLabel;
    private String couponAmount;
    private String couponNote;
    /**
     * Kept as an int, not a boolean, so values other than 0 and 1 are stored unchanged; it starts
     * at 0.
     */
    private int available = 0;//是否可用
    /**
     * Read through isCheck() and written through setIsCheck(); primitive, so it is false until
     * set.
     */
    private boolean isCheck;
    /**
     * Int flag read by getShowLine; defaults to 0.
     */
    private int showLine;
    private String activityLabel;
    private String activityDetail;

    private String statusDesc;
    /**
     * Independent of available; setting one does not change the other.
     */
    private int status;
    private String label;

    /**
     * The three alert texts are separate fields with no linkage; any may be null while the others
     * are set.
     */
    private String topAlertNote;
    private String popUpAlertTitle;
    private String popUpAlertInfo;

    public String getTopAlertNote() {
        return topAlertNote;
    }

    public String getPopUpAlertTitle() {
        return popUpAlertTitle;
    }

    public String getPopUpAlertInfo() {
        return popUpAlertInfo;
    }

    public void setTopAlertNote(String topAlertNote) {
        this.topAlertNote = topAlertNote;
    }


    public void setPopUpAlertTitle(String popUpAlertTitle) {
        this.popUpAlertTitle = popUpAlertTitle;
    }


    public void setPopUpAlertInfo(String popUpAlertInfo) {
        this.popUpAlertInfo = popUpAlertInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public QuickPayBankCard getCard() {
        return card;
    }

    public void setCard(QuickPayBankCard card) {
        this.card = card;
    }

    public String getNameExt() {
        return nameExt;
    }

    public void setNameExt(String nameExt) {
        this.nameExt = nameExt;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    /**
     * 是否需要空白分割线
     */
    public int getShowLine() {
        return showLine;
    }

    public void setShowLine(int showLine) {
        this.showLine = showLine;
    }

    public String getCouponNote() {
        return couponNote;
    }

    public void setCouponNote(String couponNote) {
        this.couponNote = couponNote;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
