/*
 * Serializable holder with plain accessors. Its lines reuse OrderFormPostageDetail, so a tax line
 * has the same title, amount and description shape as a postage line.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tax breakdown of an order: a title, a description and its lines.
 */
public class OrderFormTaxModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String detailDesc;
    /**
     * Stored by reference and may be null, so callers must check before listing it.
     */
    private List<OrderFormPostageDetail> itemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public List<OrderFormPostageDetail> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderFormPostageDetail> itemList) {
        this.itemList = itemList;
    }

}
