/*
 * Serializable wrapper around a single GoodsFloat, exposed both as a public field and through a
 * getter and setter that read and write it.
 */
package com.allania.star.goodsdetail.modules.buy.model;

import java.io.Serializable;

/**
 * des   : 购买框相关参数的实体类
 */

public class BuyLayerData implements Serializable {
    public static final long serialVersionUID = 4746344120822726808L;

    public GoodsFloat goodsFloat;

    public GoodsFloat getGoodsFloat() {
        return goodsFloat;
    }

    public void setGoodsFloat(GoodsFloat goodsFloat) {
        this.goodsFloat = goodsFloat;
    }
}
