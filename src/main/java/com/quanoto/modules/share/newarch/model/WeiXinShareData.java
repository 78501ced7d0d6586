/*
 * Share payload for WeChat, adding mini-program routing and logo, price display and text fields to
 * the base share data.
 */
package com.quanoto.modules.share.newarch.model;

import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.core.model.ShareMeta.BaseShareData;

/**
 * 微信分享实体
 */
public class WeiXinShareData extends ShareMeta.BaseShareData {
    public static final long serialVersionUID = -1487196835320461515L;

    /**
     * 用于设置微信小程序路由
     */
    public String weixinLink;

    /**
     * 是否显示价格
     */
    public boolean showPrice;

    /**
     * 标价
     */
    public String originPrice;

    public int shareWXMiniProgram;

    /**
     * 微信小程序logo
     */
    public String shareLogoWXMiniProgram;

    public int otherFlag;

    /**
     * 价格标题
     */
    public String priceTitle;

    /**
     * Held as a String here, unlike the float currentPrice in QRShareData.
     */
    public String currentPrice;

    /**
     * 用户文案
     */
    public String userContent;

    /**
     * Passes the argument only to the base constructor, so every field declared here starts at its
     * default until it is set.
     */
    public WeiXinShareData(BaseShareData baseShareData) {
        super(baseShareData);
    }

}
