/*
 * Carries what the pay result page shows after payment: order number, pay status, cost and method
 * texts, share banner and share info, verify texts, four action point slots, an app name prompt, a
 * display type with an H5 page link and an auto-jump link, and a VIP goods flag. Several members
 * are public fields that also have getters and setters, so the field and its accessors reach the
 * same storage. Every reference starts null and every int starts at 0.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.ShareView;
import com.allania.base.model.H5LinkView;
import com.allania.star.share.yiupin.newarch.model.ShareOrderInfo;

import java.io.Serializable;

public class PayResult implements Serializable{
    /**
     * Fixed stream identifier for Java serialization. Changing it breaks reading of previously
     * serialized results.
     */
    private static final long serialVersionUID = 7682074566780031121L;
    public String orderNo;
    /**
     * Int code that defaults to 0. Being public, it can be written directly as well as through
     * setPayStatus.
     */
    public int payStatus;
    public String freePostageText;
    /**
     * 实际支付金额
     */
    public String totalCostAmount;
    /**
     * 支付方式描述
     */
    public String payMethodDesc;
    /**
     * Int that defaults to 0. The setter accepts any value without a check.
     */
    private int gorderMerged;
    /**
     * Explicitly set to 0, the same as the Java default. Only setVersion changes it, and nothing
     * in this class reads it.
     */
    private int version = 0;
    private String identityVerifyDesc;
    /**
     * A public field that also has accessors, so writes through either path land in the same
     * field.
     */
    public ShareView shareOrderBanner;//支付完成、取消、失败，显示晒图参与抽奖
    /**
     * Public field typed ShareOrderInfo. Its getter and setter use the same name and give the same
     * reference back.
     */
    public ShareOrderInfo shareOrderInfoView;
    private String payMethodIcon;//支付工具icon

    private String zbVerifyText; //综保区客户

    /**
     * First of the four PayResultActionPoint slots. Each slot has its own getter and setter and
     * stays null unless set.
     */
    private PayResultActionPoint marjorButton;
    //加购按钮
    private PayResultActionPoint accessoryButton;
    //正banner
    private PayResultActionPoint marjorBanner;
    //负banner
    private PayResultActionPoint accessoryBanner;

    //app名称及头像更新异常提示
    private AppNameAuthPrompt authPrompt;
    
    /**
     * Int that defaults to 0. No constant here names its values, and nothing links it to
     * payResultPageH5Link.
     */
    private int payResultDisplayType;
    
    /**
     * A plain string, separate from autoJumpH5LinkView, which holds an H5LinkView object. The two
     * are set independently.
     */
    private String payResultPageH5Link;
    
    /**
     * Kept as an int rather than a boolean, starting at 0. Any int is accepted.
     */
    private int hasVipGoods;

    /**
     * Returns autoJumpH5LinkView, which is declared just below. Declaration order does not matter
     * for use inside a method.
     */
    public H5LinkView getAutoJumpH5LinkView() {
        return autoJumpH5LinkView;
    }

    public void setAutoJumpH5LinkView(H5LinkView autoJumpH5LinkView) {
        this.autoJumpH5LinkView = autoJumpH5LinkView;
    }

    /**
     * Null until setAutoJumpH5LinkView is called.
     */
    private H5LinkView autoJumpH5LinkView;

    public int getPayResultDisplayType() {
        return payResultDisplayType;
    }

    public void setPayResultDisplayType(int payResultDisplayType) {
        this.payResultDisplayType = payResultDisplayType;
    }

    public String getPayResultPageH5Link() {
        return payResultPageH5Link;
    }

    public void setPayResultPageH5Link(String payResultPageH5Link) {
        this.payResultPageH5Link = payResultPageH5Link;
    }

    public int getHasVipGoods() {
        return hasVipGoods;
    }

    public void setHasVipGoods(int hasVipGoods) {
        this.hasVipGoods = hasVipGoods;
    }
    
    public AppNameAuthPrompt getAuthPrompt() {
        return authPrompt;
    }
    public void setAuthPrompt(AppNameAuthPrompt authPrompt) {
        this.authPrompt = authPrompt;
    }
    public int getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
    
    public String getFreePostageText() {
        return freePostageText;
    }
    public void setFreePostageText(String freePostageText) {
        this.freePostageText = freePostageText;
    }
    /**
     * orderNo is public, so the value returned here may have been written straight to the field
     * rather than through setOrderNo.
     */
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The amount is held as a String. Nothing in this class parses it or does arithmetic on it.
     */
    public String getTotalCostAmount() {
        return totalCostAmount;
    }

    public void setTotalCostAmount(String totalCostAmount) {
        this.totalCostAmount = totalCostAmount;
    }
    public String getPayMethodDesc() {
        return payMethodDesc;
    }
    public void setPayMethodDesc(String payMethodDesc) {
        this.payMethodDesc = payMethodDesc;
    }
    public ShareView getShareOrderBanner() {
        return shareOrderBanner;
    }
    public void setShareOrderBanner(ShareView shareOrderBanner) {
        this.shareOrderBanner = shareOrderBanner;
    }
    
    public ShareOrderInfo getShareOrderInfoView() {
        return shareOrderInfoView;
    }
    public void setShareOrderInfoView(ShareOrderInfo shareOrderInfoView) {
        this.shareOrderInfoView = shareOrderInfoView;
    }
    public int getGorderMerged() {
        return gorderMerged;
    }
    public void setGorderMerged(int gorderMerged) {
        this.gorderMerged = gorderMerged;
    }    
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public String getZbVerifyText() {
        return zbVerifyText;
    }
    public void setZbVerifyText(String zbVerifyText) {
        this.zbVerifyText = zbVerifyText;
    }
    public PayResultActionPoint getMarjorButton() {
        return marjorButton;
    }
    public void setMarjorButton(PayResultActionPoint marjorButton) {
        this.marjorButton = marjorButton;
    }
    public PayResultActionPoint getAccessoryButton() {
        return accessoryButton;
    }
    public void setAccessoryButton(PayResultActionPoint accessoryButton) {
        this.accessoryButton = accessoryButton;
    }
    public PayResultActionPoint getMarjorBanner() {
        return marjorBanner;
    }
    public void setMarjorBanner(PayResultActionPoint marjorBanner) {
        this.marjorBanner = marjorBanner;
    }
    public PayResultActionPoint getAccessoryBanner() {
        return accessoryBanner;
    }
    public void setAccessoryBanner(PayResultActionPoint accessoryBanner) {
        this.accessoryBanner = accessoryBanner;
    }
    /**
     * Returns the icon string as stored, null until set. It is independent of payMethodDesc.
     */
    public String getPayMethodIcon() {
        return payMethodIcon;
    }
    public void setPayMethodIcon(String payMethodIcon) {
        this.payMethodIcon = payMethodIcon;
    }
    /**
     * A private field, unlike the public text fields above, so it is reachable only through these
     * accessors.
     */
    public String getIdentityVerifyDesc() {
        return identityVerifyDesc;
    }
    public void setIdentityVerifyDesc(String identityVerifyDesc) {
        this.identityVerifyDesc = identityVerifyDesc;
    }
    
}
