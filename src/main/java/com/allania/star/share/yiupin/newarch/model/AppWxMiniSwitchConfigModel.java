/*
 * Holds four on/off flags, one per share entry point inside a WeChat mini program: the goods
 * detail page, H5 activity pages, weex activity pages and other share entries. The flags are
 * independent plain fields with matching getters and setters. Each one starts as false, so a newly
 * constructed instance has every share button switched off until a setter runs.
 */
package com.allania.star.share.yiupin.newarch.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Changing
 * fields or methods changes that value and stops previously serialized instances from being read
 * back.
 */
public class AppWxMiniSwitchConfigModel implements Serializable {

    /**
     * 微信小程序中商品详情页分享按钮开关
     */
    private boolean goodsDetailSwitchForShare;

    /**
     * 微信小程序中H5活动页分享按钮开关
     */
    private boolean h5ActivitySwitchForShare;

    /**
     * 微信小程序中weex活动页分享按钮开关
     */
    private boolean weexActivitySwitchForShare;

    /**
     * 微信小程序中其它分享入口按钮开关
     */
    private boolean otherSharePageSwitchForShare;

    public boolean getGoodsDetailSwitchForShare() {
        return goodsDetailSwitchForShare;
    }

    public boolean getH5ActivitySwitchForShare() {
        return h5ActivitySwitchForShare;
    }

    public boolean getOtherSharePageSwitchForShare() {
        return otherSharePageSwitchForShare;
    }

    public boolean getWeexActivitySwitchForShare() {
        return weexActivitySwitchForShare;
    }

    public void setGoodsDetailSwitchForShare(boolean goodsDetailSwitchForShare) {
        this.goodsDetailSwitchForShare = goodsDetailSwitchForShare;
    }

    public void setH5ActivitySwitchForShare(boolean h5ActivitySwitchForShare) {
        this.h5ActivitySwitchForShare = h5ActivitySwitchForShare;
    }

    public void setOtherSharePageSwitchForShare(boolean otherSharePageSwitchForShare) {
        this.otherSharePageSwitchForShare = otherSharePageSwitchForShare;
    }

    public void setWeexActivitySwitchForShare(boolean weexActivitySwitchForShare) {
        this.weexActivitySwitchForShare = weexActivitySwitchForShare;
    }
}
