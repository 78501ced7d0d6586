/*
 * Serializable model of a push pop-up for the home screen that extends HomePopWindow. The
 * constructor fixes the inherited quanotoType and subType at 4. The other fields are filled
 * through setters. content and actionContent read back as empty strings when unset, while
 * actionUrl can return null.
 */
package com.quanoto.modules.main.model.popwindow;

import java.io.Serializable;

public class PushPopWindow extends HomePopWindow implements Serializable {
    private static final long serialVersionUID = -1712938879726192821L;

    /**
     * push类型
     */
    public static final int PUSH_TYPE_INFO_ACTIVITY = 1;
    public static final int PUSH_TYPE_GOODS_TICKET = 2;
    public static final int PUSH_TYPE_COUPON = 3;
    public static final int PUSH_TYPE_BIRTHDAY = 4;

    /**
     * Stored as given; nothing here checks it against the PUSH_TYPE constants, so any int is
     * accepted.
     */
    private int bizType;
    /**
     * Only stored and returned; this class never compares it to the current time.
     */
    private long expireTime;
    private String content;
    private String actionUrl;
    private String actionContent;
    protected int nativeType;

    /**
     * Every instance starts with quanotoType and subType, both inherited fields, set to 4.
     */
    public PushPopWindow() {
        this.quanotoType = 4;
        this.subType = 4;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getContent() {
        // Mapping null to an empty string lets callers use the content without a null check.
        // actionContent below does the same.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionContent() {
        return actionContent == null ? "" : actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public int getNativeType() {
        return nativeType;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
