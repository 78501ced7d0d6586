/*
 * Holds the VIP icon, message, click text and click target shown with an order, as a serializable
 * bean with plain accessors.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

public class OrderVipInfoView implements Serializable {
    private static final long serialVersionUID = -2598316990862414449L;
    /**
     * vip图标地址
     */
    private String VipIcon;
    /**
     * 描述说明
     */
    private String VipMsg;
    /**
     * 点击描述
     */
    private String clickMsg;
    /**
     * 点击跳转地址
     */
    private String clickUrl;

    /**
     * The field starts with a capital letter, while the accessors expose vipIcon. A serializer
     * that reads fields directly rather than accessors uses the capitalised name.
     */
    public String getVipIcon() {
        return VipIcon;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment still targets the
     * field without needing this.
     */
    public void setVipIcon(String vipIcon) {
        VipIcon = vipIcon;
    }

    public String getVipMsg() {
        return VipMsg;
    }

    public void setVipMsg(String vipMsg) {
        VipMsg = vipMsg;
    }

    public String getClickMsg() {
        return clickMsg;
    }

    public void setClickMsg(String clickMsg) {
        this.clickMsg = clickMsg;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
