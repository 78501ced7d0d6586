package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * The closing row of a delivery list: a note under the packages.
 */
public class DeliveryFooter implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
