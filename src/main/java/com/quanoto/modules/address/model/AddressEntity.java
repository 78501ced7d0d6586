/*
 * Mutable bean of ten string fields with plain accessors that neither check nor default a value;
 * nothing ties addressId to the address parts, so which of them are filled is up to the caller.
 */
package com.quanoto.modules.address.model;

import java.io.Serializable;

/**
 * The address part of an order form: the chosen address id, or the full address when it is entered at checkout.
 */
public class AddressEntity implements Serializable {
    /**
     * Fixed version id; changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String addressId;
    private String name;
    private String mobile;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * The street part; AddressAddJson and Contact name the same part address.
     */
    private String addressDetail;
    /**
     * Spelt postcode here but postCode in Contact, so copying by property name misses it.
     */
    private String postcode;
    /**
     * Held as a plain string with no format check, like invoice below.
     */
    private String idNum;
    private String invoice;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }


}
