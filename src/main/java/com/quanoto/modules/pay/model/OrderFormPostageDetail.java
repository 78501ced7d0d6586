/*
 * Serializable line of title, amount and description strings, set and read through plain
 * accessors; OrderFormTaxModel reuses it for its tax lines.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * One line of an order's postage breakdown.
 */
public class OrderFormPostageDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * The amount is a display string, so no parsing or sums happen here.
     */
    private String postage;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
