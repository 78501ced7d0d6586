/*
 * Serializable adapter row for one package, holding a title and its DeliveryGood list through
 * plain accessors.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

/**
 * One delivery (package) of an order: its title and goods.
 */
public class Delivery implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Stored by reference and may be null; each entry carries its own service goods list.
     */
    private List<DeliveryGood> goodsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DeliveryGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<DeliveryGood> goodsList) {
        this.goodsList = goodsList;
    }

}
