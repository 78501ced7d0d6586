/*
 * Holds what is needed to draw a shareable order image: background and avatar image URLs, a
 * nickname, two title lines, the activity URL and an estimated generation time. ShareOrderInfo
 * stores it in its shareOrderImageInfoView field, so it has to stay Serializable for the outer
 * object to serialize.
 */
package com.allania.star.share.yiupin.newarch.model;

import java.io.Serializable;

/**
 * 分享订单图信息
 */
public class ShareOrderImageInfo implements Serializable {

    /**
     * A fixed version id lets instances written before a compatible change, such as an added
     * field, still deserialize. Altering this number makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 7167537621130397616L;

    /**
     * 活动地址
     */
    private String activityURL;

    /**
     * 背景图片的url
     */
    private String backgroundImgUrl;

    /**
     * 生成图片大概计算时间
     */
    private int createImgTimeCostSecond;

    /**
     * 第一行标题
     */
    private String firstRowShareTitle;

    /**
     * 头像图片的url
     */
    private String headImgUrl;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 第二行标题
     */
    private String secondRowShareTitle;

    public String getActivityURL() {
        return activityURL;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    /**
     * Returns the estimate in whole seconds as an int, or 0 when it was never set.
     */
    public int getCreateImgTimeCostSecond() {
        return createImgTimeCostSecond;
    }

    public String getFirstRowShareTitle() {
        return firstRowShareTitle;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSecondRowShareTitle() {
        return secondRowShareTitle;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public void setCreateImgTimeCostSecond(int createImgTimeCostSecond) {
        this.createImgTimeCostSecond = createImgTimeCostSecond;
    }

    public void setFirstRowShareTitle(String firstRowShareTitle) {
        this.firstRowShareTitle = firstRowShareTitle;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSecondRowShareTitle(String secondRowShareTitle) {
        this.secondRowShareTitle = secondRowShareTitle;
    }
}
