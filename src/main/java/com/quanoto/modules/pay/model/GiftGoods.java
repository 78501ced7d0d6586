/*
 * Serializable holder for one gift goods: a goods id, sku id, title, image URL and count, kept
 * through plain accessors that do no checks.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * One gift goods that an activity adds to a goods of the order.
 */
public class GiftGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are Strings here, while CheckLimitItem keeps its goods id as an int.
     */
    private String goodsId;
    private String skuId;
    private String title;
    private String imageUrl;
    /**
     * Reads 0 until set.
     */
    private int count;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
