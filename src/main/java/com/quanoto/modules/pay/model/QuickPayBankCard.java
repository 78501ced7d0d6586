/*
 * Serializable bank-card record attached to a payment method: bank id and names, icon, card-number
 * tail, card type, quick-pay id and a discount flag, each stored and returned unchanged.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * 支付，获取支付信息service接口返回实体类中的银行卡model
 */
public class QuickPayBankCard implements Serializable {
    private static final long serialVersionUID = 151652715574765434L;
    private String bankId;
    private String bankName;
    private String iconUrl;
    private String bankNameEn;
    private String cardNoTail;
    /**
     * Kept as a string, so no fixed set of card types is checked.
     */
    private String cardType;
    /**
     * Starts as an empty string, not null, until a setter changes it.
     */
    private String quickPayId = "";
    /**
     * Int flag starting at 0; any value is stored as given.
     */
    private int hasDiscount = 0;

    /**
     * Static, so it can be read without an instance; it only returns the serialization constant
     * above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBankNameEn() {
        return bankNameEn;
    }

    public void setBankNameEn(String bankNameEn) {
        this.bankNameEn = bankNameEn;
    }

    public String getCardNoTail() {
        return cardNoTail;
    }

    public void setCardNoTail(String cardNoTail) {
        this.cardNoTail = cardNoTail;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getQuickPayId() {
        return quickPayId;
    }

    public void setQuickPayId(String quickPayId) {
        this.quickPayId = quickPayId;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }
}
