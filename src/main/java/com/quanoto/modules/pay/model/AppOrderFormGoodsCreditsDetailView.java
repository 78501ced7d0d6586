/*
 * Plain serializable holder that pairs a goods id and an int invoice type with an
 * OrderFormGoodsCreditsDetailView. It only stores values through getters and setters, with no
 * logic or checks, so any value, null included, is kept as given.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * The credits (bean) deduction offered for one goods of an order.
 */
public class AppOrderFormGoodsCreditsDetailView implements Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId;
    /**
     * Kept as a raw int; nothing in this class gives its values a meaning.
     */
    private int invoiceType;
    private OrderFormGoodsCreditsDetailView orderFormGoodsCreditsDetailView;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public OrderFormGoodsCreditsDetailView getOrderFormGoodsCreditsDetailView() {
        return orderFormGoodsCreditsDetailView;
    }

    public void setOrderFormGoodsCreditsDetailView(OrderFormGoodsCreditsDetailView orderFormGoodsCreditsDetailView) {
        this.orderFormGoodsCreditsDetailView = orderFormGoodsCreditsDetailView;
    }

}
