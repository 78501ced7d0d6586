/*
 * Balance item model. getBalance formats the float to two decimals with Locale.US, so 12.5 prints
 * as "12.50" with a dot.
 */
package com.allania.star.personalcenter.modules.personal.model;

import java.io.Serializable;
import java.util.Locale;

import adapter.ItemModel;

public class PersonalBalanceType implements ItemModel, Serializable {

    private static final long serialVersionUID = -3813452883287559482L;

    public float balance;
    public String balanceUrl;

    public String getBalance() {
        return String.format(Locale.US, "%1$.2f", balance);
    }

}
