/*
 * Serializable holder with plain accessors. GoodsHoldUpDialog reads only limitMsg and adds one
 * line for each result whose message is not empty.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * One failed purchase limit: its message and the goods items it stops.
 */
public class CheckLimitResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String limitMsg;
    /**
     * May be null; the list is stored and returned as given, by reference.
     */
    private List<CheckLimitItem> checkLimitResultItemList;

    public String getLimitMsg() {
        return limitMsg;
    }

    public void setLimitMsg(String limitMsg) {
        this.limitMsg = limitMsg;
    }

    public List<CheckLimitItem> getCheckLimitResultItemList() {
        return checkLimitResultItemList;
    }

    public void setCheckLimitResultItemList(List<CheckLimitItem> checkLimitResultItemList) {
        this.checkLimitResultItemList = checkLimitResultItemList;
    }

}
