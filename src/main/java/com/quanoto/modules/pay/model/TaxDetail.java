/*
 * Serializable title and amount pair with plain accessors. The amount is a display string, not a
 * number, so no arithmetic is done on it.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * One line of the customs tax of an order.
 */
public class TaxDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String amount;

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

}
