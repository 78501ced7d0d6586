/*
 * Divider list item carrying only a height. The no-arg constructor delegates to the int one, so
 * the default height is 1.
 */
package com.allania.star.personalcenter.modules.personal.model;

import java.io.Serializable;

import adapter.ItemModel;

public class PersonalDividerType implements ItemModel, Serializable {

    private static final long serialVersionUID = 7691113595467131358L;

    public int dividerHeight;

    public PersonalDividerType() {
        this(1);
    }

    public PersonalDividerType(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

}
