/*
 * Plain text row in the order list; both ids return null because it belongs to no order.
 */
package com.quanoto.modules.order.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

public class TextModel implements AdapterModel, IOrderItem, Serializable {
    private static final long serialVersionUID = 1476780141804543184L;

    public TextModel(String text) {
        this.text = text;
    }

    public String text;
    public int textColor;
    public int textSize;
    public int background;
    /**
     * Starts true, while textColor, textSize and background start at 0.
     */
    public boolean showDivider = true;

    @Override
    public String getGorderId() {
        return null;
    }

    @Override
    public String getOrderId() {
        return null;
    }
}
