/*
 * Mutable bean with plain accessors plus derived text: getRegion joins the region names,
 * getWholeAddress appends the street to them, and getShowAddress, required by IAddress, returns
 * that whole address.
 */
package com.quanoto.modules.address.model;

import java.io.Serializable;

/**
 * A shipping address of the user (contact): receiver, phone, region codes and names, street, ID number; defaultFlag 1 marks the default address.
 */
public class Contact implements Serializable, IAddress {
    /**
     * Fixed version id; changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String mobile;
    private String provinceCode;
    /**
     * The names sit beside the codes, and only the names feed getRegion.
     */
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String address;
    private String postCode;
    private String idNum;
    private String invoice;
    /**
     * Held as ints here, while AddressAddJson carries both flags as strings.
     */
    private int defaultFlag;
    private int forceSave;
    /**
     * Not transient, so the selection flag is serialized along with the address.
     */
    private boolean isSelect;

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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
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

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public int getForceSave() {
        return forceSave;
    }

    public void setForceSave(int forceSave) {
        this.forceSave = forceSave;
    }

    public void setIsSelect(boolean select) {
        this.isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Province, city and district names, joined without separator; missing parts are left out.
     */
    public String getRegion() {
        // For example, provinceName Zhejiang, cityName null and districtName Xihu give
        // ZhejiangXihu; all three null give an empty string.
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{provinceName, cityName, districtName}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public String getWholeAddress() {
        // With region ZhejiangXihu and address No. 1 Road the result is ZhejiangXihuNo. 1 Road,
        // with no space; a null street adds nothing, and all fields null give an empty string.
        return getRegion() + (address == null ? "" : address);
    }

    @Override
    public String getShowAddress() {
        // Callers using the IAddress view get the same text as getWholeAddress, so changing one
        // changes both.
        return getWholeAddress();
    }

}
