/*
 * Pairs a coupon id and an order form with two int create flags in one serializable object, read
 * and written through plain accessors.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

public class OrderPreviewJson implements Serializable {
    private static final long serialVersionUID = 1679613656590448041L;
    private String couponId;
    /**
     * Created eagerly, so getOrderForm returns a usable object without a prior set. It returns
     * null only after setOrderForm(null).
     */
    private OrderForm orderForm = new OrderForm();
    /**
     * forceCreateOrder and mustCreateOrder are separate flags that both start at 0. Nothing here
     * ties one to the other.
     */
    private int forceCreateOrder;
    private int mustCreateOrder;

    public int getMustCreateOrder() {
        return mustCreateOrder;
    }

    public void setMustCreateOrder(int mustCreateOrder) {
        this.mustCreateOrder = mustCreateOrder;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }


    public OrderForm getOrderForm() {
        return orderForm;
    }

    public void setOrderForm(OrderForm orderForm) {
        this.orderForm = orderForm;
    }

    public int getForceCreateOrder() {
        return forceCreateOrder;
    }

    public void setForceCreateOrder(int forceCreateOrder) {
        this.forceCreateOrder = forceCreateOrder;
    }
}
