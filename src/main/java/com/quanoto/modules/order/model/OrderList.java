/*
 * One sub-order inside a Gorder: ids, status, its items, fail-apply data and waybill. Both item
 * accessors avoid returning null, so callers can read or iterate without checks.
 */
package com.quanoto.modules.order.model;

import app.collection.CollectionUtils;
import com.quanoto.modules.order.model.detail.WayBill4View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderList implements IOrderItem, Serializable {

    private static final long serialVersionUID = -3414558279589289320L;
    public String gorderId;
    public String orderId;
    public List<OrderItemList> orderItemList = new ArrayList<>();
    // 5 关闭
    public int orderStatus;
    public OrderFailApply orderFailApply;
    public WayBill4View wayBill4View;

    @Override
    public String getGorderId() {
        return gorderId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * When the list is empty per CollectionUtils.isEmpty, returns a new OrderItemList that is not
     * added to the list.
     */
    public OrderItemList getOrderItemListFirst() {
        OrderItemList orderItemList;
        if (!CollectionUtils.isEmpty(this.orderItemList)) {
            orderItemList = this.orderItemList.get(0);
        } else {
            orderItemList = new OrderItemList();
        }
        return orderItemList;
    }

    /**
     * Never returns null: a null field gives a new empty list, which is not stored, so adding to
     * it does not change this object.
     */
    public List<OrderItemList> getOrderItemList() {
        if (orderItemList == null) {
            return new ArrayList<>();
        }
        return orderItemList;
    }
}
