/*
 * Carries a shop's basic customer-service settings: identity and display data, flags for hiding
 * order and after-sale queries, a few integer options, a source title, a complaint-button channel
 * and past service evaluations. ShopSimpleInfoParser creates instances from the shopSimpleInfo
 * member of a response body, and the setters let other code fill or change fields one at a time.
 * Value equality covers part of the fields. The class and its nested type are Serializable, so
 * instances can pass through Java serialization.
 */
package com.allania.start.sdk.customer.qiyu.model;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺基础信息
 */
public class ShopSimpleInfo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable by builds that keep this value;
     * changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 3712036583798753479L;

    private String shopUrl;
    private long merchantId;
    private String authToken;
    private String shopName;
    private String shopAvatar;

    /*
     * 是否隐藏订单查询
     */
    private boolean hideOrderQuery;

    /*
     * 是否隐藏售后查询
     */
    private boolean hideAftersaleOrderQuery;

    private int uvl;

    private int toCustPassAi;

    private int groupId;


    private String sourceTitle;

    /*
     * 商户投诉跳转渠道
     */
    public ComplaintMerchantInfo complaintMerchantInfo;

    /* 历史服务评价 */
    private List<EvaluationInfo> evaluationList;

    /**
     * 商户投诉跳转渠道
     */
    public static class ComplaintMerchantInfo implements Serializable {

        /**
         * Same rule as the outer class: keep this value stable or previously serialized complaint
         * data will no longer deserialize.
         */
        private static final long serialVersionUID = -8049772496716255360L;

        /**
         * 是否显示投诉商户按钮
         */
        public int showBtn;
        /**
         * 跳转渠道id
         */
        public int qiyuChannelId;
        /**
         * 按钮名称
         */
        public String btnName;
    }

    /**
     * Equality needs shopUrl, merchantId, shopName, shopAvatar, hideOrderQuery, uvl, authToken,
     * sourceTitle, groupId and toCustPassAi to match; hideAftersaleOrderQuery,
     * complaintMerchantInfo and evaluationList are not compared, so two objects that differ only
     * in those are equal.
     */
    @Override
    public boolean equals(Object res) {
        if (res == null) {
            return false;
        }

        // instanceof also accepts subclasses, so a subclass instance with matching fields compares
        // equal to a plain ShopSimpleInfo.
        if (!(res instanceof ShopSimpleInfo)) {
            return false;
        }

        ShopSimpleInfo targetShopInfo = (ShopSimpleInfo) (res);

        // Strings are compared through StringUtils.isEqual; primitives are compared by value.
        return StringUtils.isEqual(this.shopUrl, targetShopInfo.shopUrl)
                && this.merchantId == targetShopInfo.merchantId
                && StringUtils.isEqual(this.shopName, targetShopInfo.shopName)
                && StringUtils.isEqual(this.shopAvatar, targetShopInfo.shopAvatar)
                && this.hideOrderQuery == targetShopInfo.hideOrderQuery
                && this.uvl == targetShopInfo.uvl
                && StringUtils.isEqual(this.authToken, targetShopInfo.authToken)
                && StringUtils.isEqual(this.sourceTitle, targetShopInfo.sourceTitle)
                && this.groupId == targetShopInfo.groupId
                && this.toCustPassAi == targetShopInfo.toCustPassAi;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<EvaluationInfo> getEvaluationList() {
        return evaluationList;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    /**
     * Gives an empty string instead of null, so callers can use the title directly; the other
     * String getters return null when unset.
     */
    public String getSourceTitle() {
        return sourceTitle == null ? "" : sourceTitle;
    }

    public int getToCustPassAi() {
        return toCustPassAi;
    }

    public int getUvl() {
        return uvl;
    }

    public boolean isHideAftersaleOrderQuery() {
        return hideAftersaleOrderQuery;
    }

    public boolean isHideOrderQuery() {
        return hideOrderQuery;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setEvaluationList(List<EvaluationInfo> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHideAftersaleOrderQuery(boolean hideAftersaleOrderQuery) {
        this.hideAftersaleOrderQuery = hideAftersaleOrderQuery;
    }

    public void setHideOrderQuery(boolean hideOrderQuery) {
        this.hideOrderQuery = hideOrderQuery;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setShopAvatar(String shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setToCustPassAi(int toCustPassAi) {
        this.toCustPassAi = toCustPassAi;
    }

    public void setUvl(int uvl) {
        this.uvl = uvl;
    }
}
