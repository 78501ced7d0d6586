/*
 * Footer row of one order group in a list. parse fills display strings from a Gorder: the item
 * count summed over all sub-orders and the formatted pay amount. It takes the fail-apply data and
 * order id from the first sub-order, and the group id and reference from the Gorder itself.
 */
package com.quanoto.modules.order.model;

import android.content.Context;

import com.zalmefen.yiupin.R;

public class OrderItemFooter implements IOrderItem {
    private static final long serialVersionUID = 3846849706792797459L;
    private String gorderId;
    private String orderId;
    private Gorder gorder;
    private String goodsNum;
    private String payAmount;
    private OrderFailApply orderFailApply;

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    public Gorder getGorder() {
        return gorder;
    }

    public void setGorder(Gorder gorder) {
        this.gorder = gorder;
    }

    public OrderFailApply getOrderFailApply() {
        return orderFailApply;
    }

    public void setOrderFailApply(OrderFailApply orderFailApply) {
        this.orderFailApply = orderFailApply;
    }

    public void parse(Context context, Gorder gorder) {
        // Example: two sub-orders whose items have buy counts 2 and 1, and 3, give 6, which is
        // formatted through the string resource.
        goodsNum = context.getString(R.string.nw, calculateGoodsNum(gorder));
        payAmount = context.getString(R.string.nq, gorder.gpayAmount);
        // With no sub-orders, getOrderListFirst returns a blank OrderList, so orderFailApply and
        // orderId become null.
        orderFailApply = gorder.getOrderListFirst().orderFailApply;
        gorderId = gorder.gorderId;
        orderId = gorder.getOrderListFirst().getOrderId();
        this.gorder = gorder;
    }

    private int calculateGoodsNum(Gorder gorder) {
        int num = 0;
        for (OrderList orderListItem : gorder.orderList) {
            // getOrderItemList returns an empty list for a null item list, so this inner loop
            // simply adds nothing.
            for (OrderItemList orderItem : orderListItem.getOrderItemList()) {
                num += orderItem.getBuyCount();
            }
        }
        return num;
    }
}
