/*
 * Carries an order's shipping address in private fields. Name, mobile, region names and street
 * detail have getters and setters. Area code, tel, ext and idNum have only getters, so code
 * outside the class can read them but not set them. The class is Serializable with a
 * serialVersionUID fixed at 1.
 */
package com.quanoto.modules.order.model.detail;

import java.io.Serializable;

/**
 * The shipping address of an order: receiver, mobile (or area code, tel and extension), the region
 * names and street, and the encrypted ID number.
 */
public class OrderFormAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String addressDetail;
    /**
     * From here on the fields have no setters, and nothing in the class assigns them. They stay
     * null unless filled through deserialization or reflection.
     */
    private String areaCode;
    private String tel;
    private String ext;
    /**
     * The getter returns this exactly as stored; nothing here decodes or checks it.
     */
    private String idNum;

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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getTel() {
        return tel;
    }

    public String getExt() {
        return ext;
    }

    public String getIdNum() {
        return idNum;
    }
}
