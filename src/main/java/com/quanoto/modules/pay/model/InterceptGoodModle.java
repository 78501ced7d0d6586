/*
 * Serializable holder that pairs an int type code and a warehouse name with a CheckLimitItem,
 * exposed through plain getters and setters.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

public class InterceptGoodModle implements Serializable {
    private static final long serialVersionUID = 3064651752246106559L;
    private int type; //解释商品类型
    private String warehouseName; //仓库名称
    /**
     * Public as well as covered by the accessors below, so code can read or replace it directly
     * without passing through setCheckLimitItem.
     */
    public CheckLimitItem checkLimitItem;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CheckLimitItem getCheckLimitItem() {
        return checkLimitItem;
    }

    public void setCheckLimitItem(CheckLimitItem checkLimitItem) {
        this.checkLimitItem = checkLimitItem;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

}
