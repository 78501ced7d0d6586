/*
 * Serializable holder of six strings naming a shop, its icon, and its current and next level and
 * commission interest, with no behavior.
 */
package com.quanoto.base.service.login.model;

import java.io.Serializable;

public class ShopCommission implements Serializable {
    private static final long serialVersionUID = -6091008305924895722L;

    public String name;
    public String icon;
    public String commissionInterest;
    public String shopLevel;
    public String nextCommissionInterest;
    public String nextShopLevel;

}
