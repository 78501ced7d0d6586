/*
 * Mutable bean of nine string fields, each with a plain getter and setter that neither checks nor
 * converts its value, so an unset field stays null.
 */
package com.quanoto.modules.address.model;

import java.io.Serializable;

/**
 * Request body that adds or updates an address; flags are sent as strings.
 */
public class AddressAddJson implements Serializable {
    /**
     * Fixed version id; changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String mobile;
    /**
     * The region is sent only as codes; unlike Contact, this body has no fields for the names.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * The street part, named address as in Contact, while AddressEntity calls it addressDetail.
     */
    private String address;
    /**
     * These two flags are strings here but ints in Contact, so converting between them is left to
     * the caller.
     */
    private String defaultFlag;
    private String forceSave;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getForceSave() {
        return forceSave;
    }

    public void setForceSave(String forceSave) {
        this.forceSave = forceSave;
    }


}
