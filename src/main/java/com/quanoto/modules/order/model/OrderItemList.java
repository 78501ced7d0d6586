/*
 * Serializable data for one purchased item, with public fields and some accessors. unitPrice,
 * skuPropertyList, skuId, refundDetailUrl and jumpUrl have no accessors and are read as fields;
 * OrderItemGoods.update reads unitPrice, skuPropertyList and jumpUrl this way.
 */
package com.quanoto.modules.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品基本信息
 */
public class OrderItemList implements Serializable {
    private static final long serialVersionUID = 2305475187868518627L;

    /**
     * Summed across all items by OrderItemFooter to get the footer count.
     */
    public int buyCount;
    public double itemPayAmount;
    public int backMoneyStatus;
    public String imageUrl;
    public String refundStatusDescApp;
    public String prctId;
    public String productName;
    public double unitPrice;
    /**
     * Put directly before productName with no separator when it is non-empty.
     */
    public String combinedLabel;
    public String goodsTypeStr;

    public String orderItemId;

    /**
     * When empty, OrderItemGoods.update uses the order id its caller passes in.
     */
    public String orderId;

    /**
     * Each entry's property value is joined with single spaces into the goods row's properties
     * text.
     */
    public List<SkuPropertyList> skuPropertyList;

    /**
     * A float, while the other amounts in this class are doubles.
     */
    public float refundAmount;
    public String skuId;

    public String refundDetailUrl;

    public String jumpUrl;

    public int getBackMoneyStatus() {
        return backMoneyStatus;
    }

    public void setBackMoneyStatus(int backMoneyStatus) {
        this.backMoneyStatus = backMoneyStatus;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getCombinedLabel() {
        return combinedLabel;
    }

    public String getGoodsTypeStr() {
        return goodsTypeStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public double getItemPayAmount() {
        return itemPayAmount;
    }

    public String getPrctId() {
        return prctId;
    }

    public String getProductName() {
        return productName;
    }

    public float getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(float refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundStatusDescApp() {
        return refundStatusDescApp;
    }

    public void setRefundStatusDescApp(String refundStatusDescApp) {
        this.refundStatusDescApp = refundStatusDescApp;
    }
}
