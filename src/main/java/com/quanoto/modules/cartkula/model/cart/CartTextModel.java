package com.quanoto.modules.cartkula.model.cart;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.adapter.model.MultiType;

import java.io.Serializable;

/**
 * A text row of the cart list, told apart by type: the head of the invalid goods (with the
 * button that clears them), the cart's warning, the empty cart (title, text and link) and the
 * line under the list (with its link).
 */
public class CartTextModel implements AdapterModel, MultiType, Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_INVALID_HEADER = 0;
    public static final int TYPE_WARN = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_FOOTER = 3;

    public final int textType;
    public String text;
    public String desc;
    public String url;

    public CartTextModel(int textType, String text) {
        this.textType = textType;
        this.text = text;
    }

    @Override
    public int type() {
        return textType;
    }
}
