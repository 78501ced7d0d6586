/*
 * Serializable description of a product as the detail page shows it: prices, status codes, the SKU
 * list, banner images, tags and activity data, held mostly in public fields filled from outside.
 * Its methods turn raw status ints into booleans and find the SKU whose id matches minSkuId, which
 * checkActivity then inspects. Each helper only reads and works on whatever the fields hold at the
 * time of the call.
 */
package com.allania.star.goodsdetail.modules.detail.model;

import android.text.TextUtils;

import com.allania.base.model.buy.GoodsIllustrate;
import com.allania.base.model.buy.GoodsPropertyList;
import com.allania.base.model.buy.SkuList;
import com.allania.base.model.buy.TaxInfo;
import com.allania.base.model.buy.TimeSalePromotion;

import java.io.Serializable;
import java.util.List;

/**
 * des 商品详情 model（只存商详中对商品的描述）
 */

public final class GoodsDetail implements Serializable {

    public static final long serialVersionUID = 9216579832150500900L;

    public String scm;
    public float shopPrice;// 售价
    public TaxInfo taxInfo;
    public float platformPrice;
    public float marketPrice;// 市场价
    public int onlineStatus;// 0下架 1在售
    public String minSkuId;
    public List<SkuList> skuList;
    public int shopOnlineStatus;// 0下架 1在售
    public String destination;// 中文描述直邮地，例如“日本”
    public String subTitle;// 副标题
    public String remindSuffix;// 温馨提示
    public List<String> bannerImgUrlList;// 图片幻灯片
    public String introduce;// 商品描述图
    public List<String> priceTags;
    public String title;// 标题
    public String stringPrice;// 最小的优惠价格
    public float platformEarnPrice;// 平台赚钱
    public List<GoodsPropertyList> skuGoodsPropertyList;
    public List<VirtualGoodsView> virtualGoodsList;
    public int shopGoodsStatus;// 在售状态：2商品预售中，1在售，0下架
    public int fencangStoreStatus;// 分仓商品-1为超出分仓范围，1为正常
    public boolean shopOwner;// 商品自营状态，true为自营，false为非自营
    public float shopEarnPrice;// 优享购 赚钱
    public TimeSalePromotion timeSalePromotions;
    public GoodsIllustrate illustrate;// 七日无理由退货
    public boolean isInActivity;
    public long goodsId;
    public String officialShopSellBtnDesc;
    public String goodsSourceFrom;
    public AttendTaskVo attendTaskVo;// 优享购活动角标
    public IncentiveActivityInfo incentiveActivityInfo;
    /**
     * 现金红包活动氛围
     */
    public String activityDesc;
    public String nextLevelText;
    public GoodsDelivery delivery;// 包邮文案
    public List<GoodsTag> goodsTags;
    public String officialShopOwnerCommission;// 官方自营分享赚文案
    public String officialShopBuyBtnDesc;
    public float maxPlusPrice;// 内部商品最大加价返利
    public String nextLevelCommissionCoefficient;// 下一等级比例
    public String goodsDetailUrl;
    public UrlConfigItem urlConfig;
    public String xiangouMap;
    /**
     * 展示是否需要配送
     */
    public int showDelivery;
    public String priceNotLegalToast;
    public String productType;
    public String brandLogo;// 品牌的logo
    public List<GoodsTitleTag> goodsTitleTagList;
    /**
     * Unlike the other boolean fields, which start false, this one starts true when the object is
     * constructed.
     */
    public boolean allowSelfBuy = true;
    public float nextLevelEstimatedEarn;// 升级之后预计赚钱的金额
    public String earnPriceSuffix;
    public String priceSuffix;
    /**
     * 返利金额 已经没用了
     */
    @Deprecated
    public float commissionPrice;
    /**
     * 扣除的红包赚钱 已经没用了
     */
    @Deprecated
    public float handPrice;
    public SaleInformation saleInformation;

    /**
     * @return 为0的就是下架的
     */
    public boolean isOffline() {
        // Reads onlineStatus, not the shopOnlineStatus that isOnSelves and isNotOnOnSelves use.
        return onlineStatus == 0;
    }

    /**
     * Only the values 1 and 0 are tested, so any other shopOnlineStatus makes both isOnSelves and
     * isNotOnOnSelves return false.
     */
    public boolean isOnSelves() {
        return shopOnlineStatus == 1;
    }

    public boolean isNotOnOnSelves() {
        return shopOnlineStatus == 0;
    }

    /**
     * 是否是秒杀商品
     */
    public boolean isTimeSale() {
        // Only null-ness counts; the promotion's content is not inspected.
        return timeSalePromotions != null;
    }

    public SkuList getMinSkuList() {
        SkuList minSkuList = null;
        // Returns null when skuList is null, minSkuId is null or empty, or no entry matches;
        // otherwise it returns the first matching entry, so ids A, B, B with minSkuId B yield the
        // second entry.
        if (skuList != null && !TextUtils.isEmpty(minSkuId)) {
            for (SkuList list : skuList) {
                if (minSkuId.equals(list.skuId)) {
                    minSkuList = list;
                    break;
                }
            }
        }
        return minSkuList;
    }

    /**
     * 一些属性暴露给其他业务。
     */
    public boolean isShopOwner() {
        return shopOwner;
    }


    public boolean checkActivity(int type) {
        SkuList minSkuList = getMinSkuList();
        // False when there is no matching SKU or it has no activeView, so a missing SKU never
        // counts as being in any activity.
        return minSkuList != null && minSkuList.activeView != null && minSkuList.activeView.activeType == type;
    }

    /***
     * 商品标题晒单标签
     */
    public static class GoodsTitleTag implements Serializable {
        /**
         * Tag pair of content text and an int type, nested so it serializes along with
         * goodsTitleTagList.
         */
        public static final long serialVersionUID = -5922252565628664503L;

        public String content;
        public int type;

    }

}
