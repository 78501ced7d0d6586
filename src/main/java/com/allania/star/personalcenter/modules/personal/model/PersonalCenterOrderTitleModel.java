/*
 * Serializable list item for an order section header, reached through plain getters and setters.
 * It holds a menu name, a right-side "look more" text, an untyped data payload and a flag for a
 * right-hand drawable.
 */
package com.allania.star.personalcenter.modules.personal.model;

import java.io.Serializable;

import adapter.ItemModel;

/**
 * 个人中心 订单 标题
 */
public class PersonalCenterOrderTitleModel implements ItemModel, Serializable {
    private static final long serialVersionUID = 1621953569590127046L;
    private String menuName;
    private String rightLookMore;
    private Object data;
    /**
     * Defaults to true, so isDrawableRight reports true until setDrawableRight(false) is called.
     */
    private boolean drawableRight = true;

    public PersonalCenterOrderTitleModel() {
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getRightLookMore() {
        return rightLookMore;
    }

    public void setRightLookMore(String rightLookMore) {
        this.rightLookMore = rightLookMore;
    }

    public boolean isDrawableRight() {
        return drawableRight;
    }

    public void setDrawableRight(boolean drawableRight) {
        this.drawableRight = drawableRight;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
