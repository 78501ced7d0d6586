/*
 * Groups the content of an order share: title, body, image URL, button text, two labels, logo,
 * activity URL, a claimed-coupon count, display and share-type values, and an optional nested
 * ShareOrderImageInfo for image-style sharing. Everything is plain getters and setters with no
 * validation, so String fields stay null and int fields stay 0 until they are set.
 */
package com.allania.star.share.yiupin.newarch.model;

import java.io.Serializable;

/**
 * 分享订单主信息
 */
public class ShareOrderInfo implements Serializable {

    /**
     * A fixed version id keeps serialized instances compatible across added fields. The nested
     * ShareOrderImageInfo carries its own id, and both ids must match for a stored object to be
     * read back.
     */
    private static final long serialVersionUID = -8432299318992513776L;

    /**
     * 成功领取优惠券数量
     */
    private int acquireCoupon;

    /**
     * 活动地址
     */
    private String activityURL;

    /**
     * 分享信息内容
     */
    private String body;

    /**
     * 分享按钮文字
     */
    private String button;

    /**
     * 朋友圈分享类型
     */
    private int circleFriendsShareType;

    /**
     * This is the only field without a descriptive comment, and nothing in this class limits or
     * interprets its value.
     */
    private int interest;

    /**
     * 是否显示
     */
    private int isShow;

    /**
     * 文案一
     */
    private String label1;

    /**
     * 文案二
     */
    private String label2;

    /**
     * logo的url地址
     */
    private String logoURL;

    /**
     * 分享带图订单信息
     */
    private ShareOrderImageInfo shareOrderImageInfoView;

    /**
     * 分享信息标题
     */
    private String title;

    /**
     * 分享信息图片
     */
    private String url;

    public int getAcquireCoupon() {
        return acquireCoupon;
    }

    public String getActivityURL() {
        return activityURL;
    }

    public String getBody() {
        return body;
    }

    public String getButton() {
        return button;
    }

    public int getCircleFriendsShareType() {
        return circleFriendsShareType;
    }

    public int getInterest() {
        return interest;
    }

    /**
     * isShow is an int rather than a boolean, so callers compare it against numbers; it is 0 when
     * unset.
     */
    public int getIsShow() {
        return isShow;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLogoURL() {
        return logoURL;
    }

    /**
     * Returns null when no image info was set, so callers that build a share image must check it
     * first.
     */
    public ShareOrderImageInfo getShareOrderImageInfoView() {
        return shareOrderImageInfoView;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAcquireCoupon(int acquireCoupon) {
        this.acquireCoupon = acquireCoupon;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCircleFriendsShareType(int circleFriendsShareType) {
        this.circleFriendsShareType = circleFriendsShareType;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public void setShareOrderImageInfoView(ShareOrderImageInfo shareOrderImageInfoView) {
        this.shareOrderImageInfoView = shareOrderImageInfoView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
