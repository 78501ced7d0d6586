/*
 * List row for one purchased item. update copies display fields from an OrderItemList: the label
 * is put before the name, count and price are formatted through string resources, and SKU property
 * values are joined with spaces. The item's own order id is preferred over the one the caller
 * passes. update does not set tax, orderStatus, rechargeCenterUrl, isVirtualOrder, position,
 * hasBottomLine or onAfterSaleClick; those keep their earlier values unless set separately.
 */
package com.quanoto.modules.order.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import app.collection.CollectionUtils;
import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.util.List;

public class OrderItemGoods implements AdapterModel, IOrderItem {
    private static final long serialVersionUID = -8961479047626536526L;
    private String gorderId;
    private String orderId;
    private String prctId;
    private String imgUrl;
    private String introduce;
    private String tagIntroduce;
    private String properties;
    private String price;
    private String count;
    private String afterSale;
    private String tax;
    private int backMoneyStatus;
    private int orderStatus;
    private OrderItemList orderItemList;
    private String orderItemId;
    private String rechargeCenterUrl;
    /**
     * Starts false; update never changes it.
     */
    public boolean hasBottomLine = false;

    /**
     * All fields it sets come from orderItemList, except gorderId, and orderId when the item has
     * none.
     */
    public void update(Context context, OrderItemList orderItemList, String gorderId, String orderId) {
        setImgUrl(orderItemList.getImageUrl());
        setTagIntroduce(orderItemList.getGoodsTypeStr());
        String combinedLabel = orderItemList.getCombinedLabel();
        // The label is joined to the name with no separator: label "A" and name "B" give "AB".
        if (!TextUtils.isEmpty(combinedLabel)) {
            setIntroduce(combinedLabel + orderItemList.getProductName());
        } else {
            setIntroduce(orderItemList.getProductName());
        }
        setCount(context.getString(R.string.mb, orderItemList.getBuyCount()));
        // Reads the public unitPrice field directly, since OrderItemList has no getter for it.
        setPrice(context.getString(R.string.m_, orderItemList.unitPrice));

        setBackMoneyStatus(orderItemList.getBackMoneyStatus());
        setAfterSale(orderItemList.getRefundStatusDescApp());
        List<SkuPropertyList> skuPropertyList = orderItemList.skuPropertyList;
        // properties is set only when there is at least one SKU property; otherwise a reused
        // object keeps its old value.
        if (!CollectionUtils.isEmpty(skuPropertyList)) {
            // Example: values "Red" and "XL" build " Red XL", and substring(1) drops the leading
            // space to give "Red XL". The list is non-empty here, so the builder always has at
            // least one character.
            StringBuilder propertie = new StringBuilder();
            for (SkuPropertyList sku : skuPropertyList) {
                propertie.append(" ");
                propertie.append(sku.getPropertyValue());
            }
            setProperties(propertie.substring(1));
        }
        setOrderItemList(orderItemList);
        setOrderItemId(orderItemList.getOrderItemId());
        // 保存prctId
        setPrctId(orderItemList.getPrctId());
        setGorderId(gorderId);
        // Uses the item's own order id when it is non-empty, otherwise the caller's orderId.
        if (!TextUtils.isEmpty(orderItemList.getOrderId())) {
            setOrderId(orderItemList.getOrderId());
        } else {
            setOrderId(orderId);
        }
        this.jumpUrl = orderItemList.jumpUrl;
    }

    public OrderItemList getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(OrderItemList orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String addrCompany) {
        this.imgUrl = addrCompany;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTagIntroduce() {
        return tagIntroduce;
    }

    public void setTagIntroduce(String tagIntroduce) {
        this.tagIntroduce = tagIntroduce;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(String afterSale) {
        this.afterSale = afterSale;
    }

    public int getBackMoneyStatus() {
        return backMoneyStatus;
    }

    public void setBackMoneyStatus(int backMoneyStatus) {
        this.backMoneyStatus = backMoneyStatus;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    @Override
    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrctId() {
        return prctId;
    }

    public void setPrctId(String prctId) {
        this.prctId = prctId;
    }

    /**
     * Copied from the item in update.
     */
    public String jumpUrl;

    public int position;

    /**
     * Click handler kept on the model itself; update does not set it.
     */
    public View.OnClickListener onAfterSaleClick;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRechargeCenterUrl() {
        return rechargeCenterUrl;
    }

    public void setRechargeCenterUrl(String rechargeCenterUrl) {
        this.rechargeCenterUrl = rechargeCenterUrl;
    }

    private boolean isVirtualOrder;

    public boolean isVirtualOrder() {
        return isVirtualOrder;
    }

    public void setVirtualOrder(boolean virtualOrder) {
        isVirtualOrder = virtualOrder;
    }
}
