/*
 * Serializable pair of a goods id and a sku id, listed by CheckLimitResult, with plain accessors.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * One goods item that a purchase limit check stopped.
 */
public class CheckLimitItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is an int here, while other goods models in this package hold the goods id as a String.
     */
    private int goodsId;
    private String skuId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
