/*
 * Holds the texts, links and goods list for a payment limit notice: an all-goods flag, the limited
 * goods, title, policy and forced-pay texts, a showHoneyPay flag with its URL, a resolve hint and
 * a similar-goods URL. Most fields are private with setters and getters. The two button texts and
 * the cancel URL are public fields with no accessors and are read and written directly.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

public class Pay20kLimit implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. Changing it breaks reading of previously
     * serialized instances.
     */
    private static final long serialVersionUID = 6401727316015092467L;
    /**
     * Defaults to false. It is set apart from customsLimitGoodsViewList, and nothing here checks
     * that the list agrees with the flag.
     */
    private boolean    allGoodsLimit;
    private List<CustomsLimitGoodsView> customsLimitGoodsViewList;
    private String limitTitle;
    private String     policyDesc;
    private String     forcePayDesc;
    /**
     * Defaults to false. honeyPayUrl is set separately, so the flag can be true while the URL is
     * still null.
     */
    private boolean    showHoneyPay;
    private String honeyPayUrl;
    private String resolveLimitDesc;
    private String similarGoodsUrl;
    /**
     * 取消订单
     */
    public  String leftButtonDesc;
    /**
     * Public and without a getter or setter, so any code using it reads and writes the field
     * itself.
     */
    public String cancelOrderUrl;
    /**
     * 继续支付
     */
    public String rightButtonDesc;

    public void setLimitTitle(String limitTitle) {
        this.limitTitle = limitTitle;
    }

    public void setPolicyDesc(String policyDesc) {
        this.policyDesc = policyDesc;
    }

    public void setForcePayDesc(String forcePayDesc) {
        this.forcePayDesc = forcePayDesc;
    }

    public void setShowHoneyPay(boolean showHoneyPay) {
        this.showHoneyPay = showHoneyPay;
    }

    public void setAllGoodsLimit(boolean allGoodsLimit) {
        this.allGoodsLimit = allGoodsLimit;
    }

    /**
     * Stores the caller's list reference without copying it. Changes made to that list afterwards
     * show through the getter.
     */
    public void setCustomsLimitGoodsViewList(List<CustomsLimitGoodsView> customsLimitGoodsViewList) {
        this.customsLimitGoodsViewList = customsLimitGoodsViewList;
    }

    public void setHoneyPayUrl(String honeyPayUrl) {
        this.honeyPayUrl = honeyPayUrl;
    }

    public void setResolveLimitDesc(String resolveLimitDesc) {
        this.resolveLimitDesc = resolveLimitDesc;
    }

    public void setSimilarGoodsUrl(String similarGoodsUrl) {
        this.similarGoodsUrl = similarGoodsUrl;
    }

    public String getLimitTitle() {
        return limitTitle;
    }

    public String getPolicyDesc() {
        return policyDesc;
    }

    public String getForcePayDesc() {
        return forcePayDesc;
    }

    public boolean isShowHoneyPay() {
        return showHoneyPay;
    }

    public boolean isAllGoodsLimit() {
        return allGoodsLimit;
    }

    public List<CustomsLimitGoodsView> getCustomsLimitGoodsViewList() {
        return customsLimitGoodsViewList;
    }

    public String getHoneyPayUrl() {
        return honeyPayUrl;
    }

    public String getResolveLimitDesc() {
        return resolveLimitDesc;
    }

    public String getSimilarGoodsUrl() {
        return similarGoodsUrl;
    }
}
