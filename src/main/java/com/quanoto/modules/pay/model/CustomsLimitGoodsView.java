/*
 * Serializable goods row for an adapter-backed list, since it implements AdapterModel. It holds an
 * id, title, image URL, price and count through plain accessors with no checks.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * One goods of an order that is over the customs limit of a single purchase.
 */
public class CustomsLimitGoodsView implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String title;
    private String imageUrl;
    /**
     * The price is a display string, not a number, so nothing here can do arithmetic on it.
     */
    private String price;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
