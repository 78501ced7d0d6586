package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;

/**
 * A label under the goods title: an icon and a name (for example origin or warehouse).
 */
public class GoodsTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
