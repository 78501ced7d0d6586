/*
 * Describes one home-screen pop-up by kind (quanotoType), variant (subType) and lifecycle status.
 * It implements Serializable so an instance can be serialized as a whole.
 */
package com.quanoto.modules.main.model.popwindow;

import java.io.Serializable;

/**
 * Home pop-up descriptor. Instances order by quanotoType and then by subType, so TYPE_UPGRADE (1)
 * sorts ahead of TYPE_PUSH_PERMISSION (9).
 */
public class HomePopWindow implements Serializable, Comparable<HomePopWindow> {
    /**
     * Status codes; new instances start at STATUS_INITIALIZE (1) through the status field's
     * default.
     */
    public static final int STATUS_DISMISSED = 3;
    public static final int STATUS_INITIALIZE = 1;
    public static final int STATUS_SHOWING = 2;
    public static final int SUB_TYPE_BIRTHDAY = 1;
    public static final int SUB_TYPE_COUPON_DIALOG = 3;
    public static final int SUB_TYPE_INIT_ADVERTISE = 5;
    public static final int SUB_TYPE_NEW_USER_GIFT = 2;
    public static final int SUB_TYPE_PUSH_ADVERTISE = 4;
    public static final int TYPE_CHANNEL = 7;
    public static final int TYPE_COMMAND = 3;
    public static final int TYPE_INTEREST = 6;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_OPERATE = 4;
    public static final int TYPE_PUSH_PERMISSION = 9;
    public static final int TYPE_RED_PACKET = 8;
    public static final int TYPE_UPGRADE = 1;
    /**
     * Fixed so that serialized instances stay compatible as long as this value is unchanged.
     */
    private static final long serialVersionUID = 4576054455560284916L;
    public int quanotoType;
    public int status = 1;
    public int subType;

    @Override // java.lang.Comparable
    public int compareTo(HomePopWindow homePopWindow) {
        // Compares by subtraction. For this type 4 against type 7, 4 - 7 = -3, so this sorts
        // first; equal types 4 and 4 with subTypes 2 and 3 give -1. A null argument returns 1,
        // which places this after null.
        if (homePopWindow != null) {
            return this.quanotoType != homePopWindow.getQuanotoType() ? this.quanotoType - homePopWindow.getQuanotoType() : this.subType - homePopWindow.getSubType();
        }
        return 1;
    }

    public int getQuanotoType() {
        return this.quanotoType;
    }

    public int getStatus() {
        return this.status;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setQuanotoType(int i) {
        this.quanotoType = i;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setSubType(int i) {
        this.subType = i;
    }
}
