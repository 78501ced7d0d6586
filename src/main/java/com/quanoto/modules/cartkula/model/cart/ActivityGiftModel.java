/*
 * Serializable data holder for one gift entry in a cart activity, with ids, prices, quantities,
 * label, image and error fields. Prices here are ints, while CartGoodsModel uses floats.
 */
package com.quanoto.modules.cartkula.model.cart;

import java.io.Serializable;

public class ActivityGiftModel implements Serializable {
    private static final long serialVersionUID = -6241406905784291263L;
    public int activityGiftId;
    public int actualCurrentPrice;
    public String errMsg;
    public int errType;
    public int freeNumber;
    public int giftGoodsId;
    public String giftLabel;
    public String giftSkuId;
    public int giftType;
    public String imageUrl;
    public int realBuyCount;
    public int showPrice;
    public String skuPropertyStr;
    public String title;
}
