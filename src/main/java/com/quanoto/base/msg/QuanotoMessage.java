/*
 * Serializable message that carries a what code, three int arguments and an object, with the what
 * codes defined as constants.
 */
package com.quanoto.base.msg;

import java.io.Serializable;

public class QuanotoMessage implements Serializable {
    /**
     * A fixed id keeps Java serialization from rejecting a message written by a build whose class
     * differs only in compatible ways.
     */
    private static final long serialVersionUID = -1513462987340600768L;

    /**
     * Defaults to 0, a value that none of the constants below uses.
     */
    public int mWhat;
    public int mArg1;
    public int mArg2;
    public int mArg3;
    /**
     * Untyped payload; nothing in this class checks it against mWhat.
     */
    public Object mObj;
    /**
     * The codes jump rather than count up, e.g. REFRESH_TAB is 20 and REFRESH_HOME_DATA 50, so
     * they have to be matched by exact value.
     */
    public static final int CART_AMOUNT = 1;
    public static final int POSTAGE_MSG = 2;
    public static final int REFRESH_CART = 3;
    public static final int COLLECTION_STATUS = 4;
    public static final int GOODS_STATUS_CHANGED = 5;
    public static final int TOUR_GUIDE_COLLECTION_STATUS = 6;
    public static final int HIDDEN_SKU_VIEW = 7;
    public static final int BRAND_FOCUS_STATUS_CHANGED = 8;
    public static final int UPDATE_MSG_CENTER_NUM = 9;
    public static final int SKU_SELECTED_UPDATE_UI = 10;
    public static final int CALCULATE_OPERATION = 11;
    public static final int CART_STATUS_CHANGE = 12;
    public static final int VIP_STATE_CHANGE = 13;
    public static final int INTERCEPT_UPDATE_GOODS = 14;
    public static final int REFRESH_TAB = 20;
    public static final int REFRESH_HOME_DATA = 50;
    public static final int NOT_REFRESH_HOME_DATA = 51;
    public static final int JUMP_TO_HOME_TAB = 60;
    public static final int HOME_BACK_TOP = 70;
    public static final int PAY_CHILD_REFRESH = 71;
    public static final int ADDRESS_VIEW_REFRESH = 72;
    public static final int TASK_SWITCH_BACKGROUND = 80;
    public static final int TASK_SWITCH_FOREGROUND = 90;
    public static final int LOGIN_STATUS_CHANGE = 100;
    public static final int GOODS_DETAIL_CHANGE = 111;
    public static final int SKU_CHANGE = 110;
    public static final int CUSTOMER_FINISH_SELF = 112;
    public static final int HOT_PATCH_APPLY_SUCCESS = 113;
    public static final int INSURANCE_CHANGE = 114;
    public static final int SHOW_MEASUREMENT_CHART = 115;
    public static final int SKU_NUM_CHANGE = 116;
    public static final int GOODS_DETAIL_VIDEO_OPEN = 116;
    public static final int GOODS_DETAIL_VIDEO_CLOSE = 117;
    public static final int SKU_GOODS_DETAIL_CHANGE = 118;
    public static final int SKU_CHANGED = 120;
    /**
     * Declared after the 110-range codes, though their values fall between 20 and 50.
     */
    public static final int REDEMPTION_REFRESH = 31;
    public static final int REDEMPTION_SELECTED_COUNT = 30;

    public static final int REDEMPTION_TAB_SWITCH = 40;

    @Override
    public String toString() {
        // A null mObj prints as "null" without calling toString on it, so logging a message with
        // no payload does not throw.
        return "what = " + mWhat + ", arg1 = " + mArg1 + ", arg2 = " + mArg2 + ", arg3 = " + mArg3 + ", obj = " + (mObj == null ? "null" : mObj.toString());
    }
}
