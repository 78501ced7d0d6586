/*
 * Serializable adapter row for one goods inside a Delivery, with plain accessors and no checks.
 * Each goods carries its own list of InsursnceModel entries, so services hang off a single goods
 * rather than off the whole package.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of a delivery (package) and the services (insurance) bought with it.
 */
public class DeliveryGood implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String title;
    private String imageUrl;
    /**
     * An int count that reads 0 until set.
     */
    private int buyCount;
    /**
     * May be null; it is stored and returned as given, so callers must check before iterating.
     */
    private List<InsursnceModel> serviceGoodsList;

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

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public List<InsursnceModel> getServiceGoodsList() {
        return serviceGoodsList;
    }

    public void setServiceGoodsList(List<InsursnceModel> serviceGoodsList) {
        this.serviceGoodsList = serviceGoodsList;
    }

}
