/*
 * Serializable wrapper around a list of SaleInformationItemNew entries, reachable through the
 * public field or its getter and setter; the list stays null until set.
 */
package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;
import java.util.List;

public class SaleInformation implements Serializable {
    public static final long serialVersionUID = -989938617804873533L;

    public List<SaleInformationItemNew> informationItemNewList;

    public List<SaleInformationItemNew> getInformationItemNewList() {
        return informationItemNewList;
    }

    public void setInformationItemNewList(List<SaleInformationItemNew> informationItemNewList) {
        this.informationItemNewList = informationItemNewList;
    }
}
