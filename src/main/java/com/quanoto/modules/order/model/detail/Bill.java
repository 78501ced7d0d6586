/*
 * Serializable record for one shipment attached to an order: a link id, a logistics company name
 * and a waybill number as strings, plus amount, logistics id, status, waybill id and waybill type
 * as ints. Each field has a plain getter and setter with no checks or defaults, so an unset int
 * reads as 0 and an unset string as null.
 */
package com.quanoto.modules.order.model.detail;

import java.io.Serializable;

public class Bill implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 242135624443452149L;

    private String linkId;

    private int logisticsAmount;

    private String logisticsCompanyName;

    private int logisticsId;

    private int logisticsStatus;

    private int wayBillId;

    private int wayBillType;

    /**
     * The waybill number is a String kept apart from the int wayBillId; note the accessor casing
     * differs, getWaybillNum versus getWayBillId.
     */
    private String waybillNum;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public int getLogisticsAmount() {
        return logisticsAmount;
    }

    public void setLogisticsAmount(int logisticsAmount) {
        this.logisticsAmount = logisticsAmount;
    }

    public String getLogisticsCompanyName() {
        return logisticsCompanyName;
    }

    public void setLogisticsCompanyName(String logisticsCompanyName) {
        this.logisticsCompanyName = logisticsCompanyName;
    }

    public int getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(int logisticsId) {
        this.logisticsId = logisticsId;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public int getWayBillId() {
        return wayBillId;
    }

    public void setWayBillId(int wayBillId) {
        this.wayBillId = wayBillId;
    }

    public int getWayBillType() {
        return wayBillType;
    }

    public void setWayBillType(int wayBillType) {
        this.wayBillType = wayBillType;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }
}
