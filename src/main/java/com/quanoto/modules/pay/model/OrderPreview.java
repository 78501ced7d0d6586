/*
 * Describes a previewed order for display before payment. It covers single-goods mode, gift stock
 * state and message, recharge numbers, agreement title and link, invoice display, pay way hints,
 * customs tax text and items, coupon text and a not-service message. Accessors read and write
 * fields with no checks. rechargeAccountList starts as an empty list, and entrustAgreementTitle,
 * couponUseDesc and notServiceErrorMsg start as empty strings. Every other reference field starts
 * null.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPreview implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. Changing it breaks reading of previews
     * serialized under the old value.
     */
    private static final long serialVersionUID = -4739874665643951550L;
    /**
     * 购物车结果表明使用是单个商品购买还是购物车中多个商品购买
     */
    private boolean singleGoods;//单个商品购买的标记
    /**
     * 描述订单中的某一类商品是否为买一送一商品所用
     */
    private int giftStockout;//礼品0表示订单中某些商品礼品无库存，1表示有库存
    /**
     * Null until set, and set independently of giftStockout. Nothing here fills the message when
     * the stock flag changes.
     */
    private String giftStockoutPromptMsg;//礼品无库存提示信息
    /**
     * 充值号码列表
     */
    private List<String> rechargeAccountList = new ArrayList<String>();
    /**
     * 委托协议的标题
     */
    private String entrustAgreementTitle = "";
    /**
     * 委托协议的点击link
     */
    private String entrustAgreementLink;

    /**
     * Int flag that defaults to 0. The setter takes any int without checking it.
     */
    private int showInvoice;// 是否显示发票选项 0-否 1-是
    private String invoiceDescription;// 发票描述
    private String identityVerifyDesc;// 订单页成功认证文字
    /**
     * Int code that defaults to 0. This class defines no constants for it and does not relate it
     * to quickPayId or payWayDesc.
     */
    private int payWay;
    private String quickPayId;// 认证成功优先引导的支付方式Id
    private String payWayDesc;// 支付方式描述
    private String taxDetailDesc; //海关税费提示语
    /**
     * Null until set, unlike rechargeAccountList, which starts as an empty list. Callers must
     * handle a null here.
     */
    private List<TaxDetail> taxDetail; //海关税费内容
    /**
     * Starts as an empty string, so reading it before any set gives "" instead of null.
     */
    private String couponUseDesc = "";
    private String notServiceErrorMsg = "";

    public String getNotServiceErrorMsg() {
        return notServiceErrorMsg;
    }

    public void setNotServiceErrorMsg(String notServiceErrorMsg) {
        this.notServiceErrorMsg = notServiceErrorMsg;
    }

    public String getCouponUseDesc() {
        return couponUseDesc;
    }

    public void setCouponUseDesc(String couponUseDesc) {
        this.couponUseDesc = couponUseDesc;
    }

    /**
     * The boolean getter uses the is prefix, which the JavaBeans convention maps to the property
     * singleGoods.
     */
    public boolean isSingleGoods() {
        return singleGoods;
    }

    public void setSingleGoods(boolean singleGoods) {
        this.singleGoods = singleGoods;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list show
     * through getTaxDetail.
     */
    public void setTaxDetail(List<TaxDetail> taxDetail) {
        this.taxDetail = taxDetail;
    }

    public List<TaxDetail> getTaxDetail() {
        return taxDetail;
    }

    public String getTaxDetailDesc() {
        return taxDetailDesc;
    }

    public void setTaxDetailDesc(String taxDetailDesc) {
        this.taxDetailDesc = taxDetailDesc;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getQuickPayId() {
        return quickPayId;
    }

    public void setQuickPayId(String quickPayId) {
        this.quickPayId = quickPayId;
    }

    public String getPayWayDesc() {
        return payWayDesc;
    }

    public void setPayWayDesc(String payWayDesc) {
        this.payWayDesc = payWayDesc;
    }

    public int getShowInvoice() {
        return showInvoice;
    }

    public void setShowInvoice(int showInvoice) {
        this.showInvoice = showInvoice;
    }

    public String getInvoiceDescription() {
        return invoiceDescription;
    }

    public void setInvoiceDescription(String invoiceDescription) {
        this.invoiceDescription = invoiceDescription;
    }

    public String getIdentityVerifyDesc() {
        return identityVerifyDesc;
    }

    public void setIdentityVerifyDesc(String identityVerifyDesc) {
        this.identityVerifyDesc = identityVerifyDesc;
    }

    public int getGiftStockout() {
        return giftStockout;
    }

    public void setGiftStockout(int giftStockout) {
        this.giftStockout = giftStockout;
    }

    public String getGiftStockoutPromptMsg() {
        return giftStockoutPromptMsg;
    }

    public void setGiftStockoutPromptMsg(String giftStockoutPromptMsg) {
        this.giftStockoutPromptMsg = giftStockoutPromptMsg;
    }

    /**
     * Returns the live list, not a copy. Because it starts as an empty ArrayList, callers can add
     * numbers to it directly. After setRechargeAccountList(null), it returns null.
     */
    public List<String> getRechargeAccountList() {
        return rechargeAccountList;
    }

    /**
     * Replaces the whole list reference. Items added to the previous list through the getter are
     * not carried over.
     */
    public void setRechargeAccountList(List<String> rechargeAccountList) {
        this.rechargeAccountList = rechargeAccountList;
    }

    public String getEntrustAgreementTitle() {
        return entrustAgreementTitle;
    }

    public void setEntrustAgreementTitle(String entrustAgreementTitle) {
        this.entrustAgreementTitle = entrustAgreementTitle;
    }

    public String getEntrustAgreementLink() {
        return entrustAgreementLink;
    }

    public void setEntrustAgreementLink(String entrustAgreementLink) {
        this.entrustAgreementLink = entrustAgreementLink;
    }
}
