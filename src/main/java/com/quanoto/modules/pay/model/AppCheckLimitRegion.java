/*
 * Holds one region's name, its list of limit check results and an error message as a plain
 * Serializable value, with getters for all three and setters for the name and the list.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The purchase limit checks of one region (warehouse) of an order.
 */
public class AppCheckLimitRegion implements Serializable {
    /**
     * A fixed version id keeps the serialized id unchanged when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    private String regionName;
    private List<CheckLimitResult> checkLimitResultList;
    private String errMsg;

    /**
     * errMsg has a getter only; no method in this class sets it.
     */
    public String getErrMsg() {
        return errMsg;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<CheckLimitResult> getCheckLimitResultList() {
        return checkLimitResultList;
    }

    public void setCheckLimitResultList(List<CheckLimitResult> checkLimitResultList) {
        this.checkLimitResultList = checkLimitResultList;
    }

}
