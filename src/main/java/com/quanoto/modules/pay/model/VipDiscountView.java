package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * One member discount line of an order preview: what is discounted, by how much, and a note.
 */
public class VipDiscountView implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String amount;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
