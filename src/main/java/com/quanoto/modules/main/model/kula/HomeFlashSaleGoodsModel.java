/*
 * Home-list row describing one flash-sale product: identity, display text and images, current and
 * original prices, buyer count, reminder flag, the timed window, cross-border brand details,
 * commission and activity stock. It has no behaviour, and every field is public for whoever builds
 * the row to fill.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

/**
 * 首页闪购模块页面数据
 */
public class HomeFlashSaleGoodsModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = -4150389974660225428L;

    public long goodsId;
    /**
     * 图片地址
     */
    public String imageUrl;
    public String goodsName;
    /**
     * 简短描述
     */
    public String introduce;
    /**
     * 标签
     */
    public String goodsLabel;
    /**
     * Number of buyers shown for the product; as an int it reads zero when unset.
     */
    public int buyerNumber;
    /**
     * 现价
     */
    public float currentPrice;
    /**
     * 原价
     */
    public float originalPrice;
    /**
     * 商品标签类型
     */
    public int goodsLabelType;
    /**
     * Product status code; this class defines none of its values.
     */
    public int status;
    /**
     * 是否设置提醒
     */
    public boolean setRemind;
    /**
     * 虚拟开始时间（预热信息）
     */
    public long productStartTime;
    /**
     * 虚拟结束时间
     */
    public long productEndTime;
    /**
     * 跨境电商商品标识，默认都是false
     */
    public boolean crossBorder;
    /**
     * 品牌logo
     */
    public String brandLogoImg;
    /**
     * 品牌原产国旗
     */
    public String brandOriginCountryFlag;
    /**
     * 品牌原产国
     */
    public String brandOriginCountryName;
    /**
     * 佣金
     */
    public float commissionAmount;

    /**
     * 分销图片
     */
    public String distActivityImg;

    /**
     * 活动商品库存
     */
    public int activityGoodsStore;
}
