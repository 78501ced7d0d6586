/*
 * Holds one goods entry from a search result: brand, stock, sale-status and price fields, plus
 * getters that turn them into display text. The two price getters put a currency-unit string
 * resource in front of a locale-formatted float, while the earn getter formats only the number.
 * The shop fields change in place once a put-up succeeds: shopGoodsStatus goes from its default -1
 * to 0, and shopPrice and shopEarnPrice take the prices returned by the raise layer.
 */
package com.allania.star.search.model;

import com.zalmefen.yiupin.R;

import app.account.AccountService;

import app.util.StringUtils;

import java.io.Serializable;

import service.ServiceRouter;

import item.MsgItem;

public class GoodsData implements MsgItem,Serializable {

    private static final long serialVersionUID = -526236482151318061L;
    /**
     * 活动描述
     */
    public String activityDesc;
    /**
     * 品牌id
     */
    public int brandId;
    /**
     * 品牌图片
     */
    public String brandLogo;
    /**
     * 品牌所属国家的图标
     */
    public String brandOriginCountryFlag;
    /**
     * 品牌所属地
     */
    public String brandOriginCountryName;
    /**
     * 实时库存状态
     */
    public int actualStorageStatus;
    /**
     * 已购买数量的文描
     */
    public String numOfBuyPeople;
    /**
     * 商品goodsID
     */
    public long goodsId;
    /**
     * 商品介绍
     */
    public String introduce;
    /**
     * 进口类型，判断是否跨境
     */
    public int importType;
    /**
     * 是否属于促销区商品
     */
    public boolean isInActivity;
    /**
     * 商品图片
     */
    public String imgUrl;
    /**
     * 限时开售中
     */
    public boolean isTimeLimitedBuy;
    /**
     * 最大可加的保证金
     */
    public float maxPlusPrice;
    /**
     * 商品售卖状态
     */
    public int onlineStatus;

    /**
     * 商品当前实际售价 (小店|大仓)
     */
    public float platformPrice;

    /**
     * 门店价格 (小店)
     */
    public float shopPrice;

    /**
     * 预估大仓商品到店价 (小店)
     */
    public float shopEarnPrice;

    /**
     * 门店商品上架状态，0:在售
     */
    public int shopGoodsStatus = -1;


    /**
     * 平台页面到点收益金额(C端 | 小店)
     */
    public float platformEarnPrice;
    /**
     * 商品原价
     */
    public float originalPrice;
    /**
     * 门店商品搜索词
     */
    public String searchKey;

    /**
     * 商品名称
     */
    public String title;
    /**
     * scm信息
     */
    public String scmInfo;

    /**
     * Always reports item type 1, whatever the account's user type.
     */
    @Override
    public int type() {
        ServiceRouter.getService(AccountService.class).getUserType();
        return 1;
    }

    /**
     * 当前售价
     */
    @Deprecated
    public float currentPrice;
    /**
     * 商品佣金
     */
    @Deprecated
    public float rakeOff;

    public int getStatus() { return onlineStatus; }
    public int getActualStorageStatus() { return actualStorageStatus; }

    public String getTitle() { return title; }
    public String getImageUrl() { return imgUrl; }
    public String getBrandLogoImage() { return brandLogo; }
    public String getBrandCountryName() { return brandOriginCountryName; }
    public String getBrandCountryFlag() { return brandOriginCountryFlag; }

    /**
     * Always 0; the buyer text comes from numOfBuyPeople through getSaleNumberText instead.
     */
    public long getBuyerCount() { return 0; }

    //售卖状态要显示购买人数
    public String getSaleNumberText() { return StringUtils.isEmpty(numOfBuyPeople)?"":numOfBuyPeople; }

    public boolean isTimeLimitedBuy(){return isTimeLimitedBuy;}

    /**
     * True only when importType is exactly 0; any other value counts as not cross-border.
     */
    public boolean getCrossBorder() { return importType == 0; }

    /**
     * Built from platformPrice, not from the deprecated currentPrice, so a value in currentPrice
     * never appears here.
     */
    public String getCurrentPrice() {
        return StringUtils.getResString(R.string.unit_of_monkey)+StringUtils.floatToLocaleString(platformPrice);
    }

    /**
     * Same format as the current price: the currency-unit resource followed by originalPrice, e.g.
     * the unit then "99.9" for 99.9f.
     */
    public String getOriginPrice() {
        return StringUtils.getResString(R.string.unit_of_monkey)+StringUtils.floatToLocaleString(originalPrice);
    }

    /**
     * Formats the deprecated rakeOff, not platformEarnPrice or shopEarnPrice, and adds no
     * currency-unit prefix.
     */
    public String getEarnPrice() {
        return StringUtils.floatToLocaleString(rakeOff);
    }

}
