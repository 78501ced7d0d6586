/*
 * Result of submitting an order: the new order ids, payment-related flags and urls, and a domain
 * string. h5Page is a public field with no accessors.
 */
package com.quanoto.modules.order.model;

import java.io.Serializable;

public class SubmitOrderResp implements Serializable{

    private static final long serialVersionUID = 2822429460875070124L;
    /**
     * Starts at -1 rather than 0, so an object whose setter is never called reports -1.
     */
    private int depositStatus=-1;
    private String orderId;
    private String gorderId;
    private boolean singleGoods;
    private int zeroPayOrder;
    private String honeyPayUrl;
    private String medicineHKDomain;
    public boolean h5Page;

    public String getHoneyPayUrl() {
        return honeyPayUrl;
    }

    public void setHoneyPayUrl(String honeyPayUrl) {
        this.honeyPayUrl = honeyPayUrl;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    public boolean isSingleGoods() {
        return singleGoods;
    }

    public void setSingleGoods(boolean singleGoods) {
        this.singleGoods = singleGoods;
    }

    public int getZeroPayOrder() {
        return zeroPayOrder;
    }

    public void setZeroPayOrder(int zeroPayOrder) {
        this.zeroPayOrder = zeroPayOrder;
    }

    public String getMedicineHKDomain() {
        return medicineHKDomain;
    }

    public void setMedicineHKDomain(String medicineHKDomain) {
        this.medicineHKDomain = medicineHKDomain;
    }
}
