/*
 * Serializable model of a push message's extra data: business type, resource id, native type and
 * cancel and confirm labels behind accessors, plus four public fields for content, title, icon
 * address and link.
 */
package com.allania.star.biz.notification.model;

import java.io.Serializable;

/**
 * 类说明：对应PushMessageBody 的extra字段
 */
public class PushMessageExtraInfo implements Serializable {


    private static final long serialVersionUID = 6205276755988178309L;

    /**
     * setBizType accepts any int, so nothing in this class keeps bizType within these three codes.
     */
    public static final int BIZ_TYPE_LIVE = 1;//1:直播
    public static final int BIZ_TYPE_HOME_DIALOG = 2;//2:首页浮层
    public static final int BIZ_TYPE_FROM_SERVER = 3;//3:服务端端推送

    private int bizType;
    private String resId;
    private int nativeType;
    private String cancelText;
    private String confirmText;

    /**
     * These four fields have no accessors, so callers read and assign them directly.
     */
    public String content;
    public String title;
    public String iconUrl;
    public String url;

    public int getBizType() {
        return bizType;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getNativeType() {
        return nativeType;
    }

    public String getResId() {
        return resId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
