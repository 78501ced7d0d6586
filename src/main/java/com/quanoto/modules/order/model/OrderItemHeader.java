/*
 * Header row of one order group. parse copies the status from the first sub-order, the status
 * text, shop name and group id from the Gorder, and the first sub-order's id, and keeps the Gorder
 * reference.
 */
package com.quanoto.modules.order.model;

public class OrderItemHeader implements IOrderItem{
    private static final long serialVersionUID = 922791888431608712L;
    private String gorderId;
    private String orderId;
    public String shopName;
    private String orderStatusDesc;
    private int orderStatus;
    /**
     * Has no setter; only parse sets it.
     */
    private Gorder gorder;

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    @Override
    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Gorder getGorder() {
        return gorder;
    }

    public void parse(Gorder gorder) {
        // With no sub-orders the blank placeholder gives 0, the same value as
        // ORDER_STATUS_WAITING_PAY.
        orderStatus = gorder.getOrderListFirst().orderStatus;
        orderStatusDesc = gorder.gorderStatusTitle;
        orderId = gorder.getOrderListFirst().getOrderId();
        shopName = gorder.shopName;
        gorderId = gorder.gorderId;
        this.gorder = gorder;
    }
}
