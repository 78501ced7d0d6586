/*
 * Serializable state of red-packet use for a payment: display texts, a web URL and a status code
 * drawn from the four constants declared here.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * 红包使用状态
 */

public class RedPackageModel implements Serializable {
    private static final long serialVersionUID = -6176977004145168852L;

    /**
     * Codes 0 to 3 for redPacketStatus; comparing the field against these names keeps callers in
     * step with the values.
     */
    public static final int STATUS_NOT_USE_RED_PACKAGE = 0;
    public static final int STATUS_USE_RED_PACKAGE = 1;
    public static final int STATUS_NO_AVAILABLE_RED_PACKAGE = 2;
    public static final int STATUS_NOT_SUPPORT_RED_PACKAGE = 3;

    private String redPacketDesc;//红包文案
    private String redPacketDescDetail;//不使用文案
    private String redPacketTips;//不使用内容框内文案
    /**
     * Starts at 0, which equals STATUS_NOT_USE_RED_PACKAGE, so an unset model reads as not using a
     * red packet.
     */
    private int redPacketStatus;//红包是否可用标识,值域[STATUS_NOT_USE_RED_PACKAGE,STATUS_USE_RED_PACKAGE,STATUS_NO_AVAILABLE_RED_PACKAGE,STATUS_NOT_SUPPORT_RED_PACKAGE]
    private String redPacketH5Url;

    public String getRedPacketDesc() {
        return redPacketDesc;
    }

    public void setRedPacketDesc(String redPacketDesc) {
        this.redPacketDesc = redPacketDesc;
    }

    public String getRedPacketDescDetail() {
        return redPacketDescDetail;
    }

    public void setRedPacketDescDetail(String redPacketDescDetail) {
        this.redPacketDescDetail = redPacketDescDetail;
    }

    public String getRedPacketTips() {
        return redPacketTips;
    }

    public void setRedPacketTips(String redPacketTips) {
        this.redPacketTips = redPacketTips;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    /**
     * Stores any int; values outside the four constants are not rejected.
     */
    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public String getRedPacketH5Url() {
        return redPacketH5Url;
    }

    public void setRedPacketH5Url(String redPacketH5Url) {
        this.redPacketH5Url = redPacketH5Url;
    }
}
