/*
 * Sliding-navigation row whose payload is a list of goods. Each item carries name, image, prices
 * (original, shop and cross-border platform prices with their earnings), buyer count, status and
 * brand origin details. HomeNaviTabRowModel.parseTabRowModel builds this type for any row that is
 * not an image row.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

/**
 * 滑动导航模块，商品属性的扩展类
 */
public class HomeNaviTabGoodsRow extends HomeNaviTabRow {

    /**
     * The goods shown in this row; null until assigned.
     */
    public List<HomeNaviTabGoodsRowItem> items;

    /**
     * Declared as a non-static inner class, so each item holds a reference to its enclosing row.
     */
    public class HomeNaviTabGoodsRowItem implements Serializable {
        /**
         * Goods id is a string here, unlike the long ids in the flash-sale models.
         */
        public String goodsId;
        /**
         * 商品名称
         */
        public String goodsName;
        /**
         * 商品图片
         */
        public String imageUrl;
        /**
         * 商品原价
         */
        public float originalPrice;
        /**
         * 推荐语
         */
        public String introduce;
        /**
         * 标签图片地址
         */
        public String tagImageUrl;
        /**
         * 购买数量
         */
        public int buyerNumber;
        /**
         * 商品价格
         */
        public float shopPrice;
        /**
         * 商品状态
         */
        public int status;
        /**
         * 是否跨境电商商品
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
         * Starts at -1 rather than zero when the data supplies no value for it.
         */
        public int shopGoodsStatus = -1;

        /**
         * 购物车商品赚钱
         */
        public float shopEarnPrice;
        /**
         * 跨境商品价格
         */
        public float platformPrice;
        /**
         * 跨境商品赚钱
          */
        public float platformEarnPrice;

        /**
         * 赚钱金额
         */
        public float maxPlusPrice;

        /**
         * Deprecated; the shop and platform earning fields sit alongside it for the same kind of
         * data.
         */
        @Deprecated
        public float commissionAmount;

        @Deprecated
        public float currentPrice;
    }
}
