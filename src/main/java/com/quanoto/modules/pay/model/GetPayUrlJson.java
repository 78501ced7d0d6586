package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * Request body that asks the server for the pay URL of an order and a pay way.
 */
public class GetPayUrlJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gorderId;
    private int payWay;
    private int depositStatus;
    /** 1 when the user confirmed the pay way's alert before paying, else 0. */
    public int extraType;

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

}
