/*
 * Per-status order counts, one int per status, each 0 until set.
 */
package com.quanoto.modules.order.model;

import java.io.Serializable;

/**
 * 状态统计
 */

public class StatusStatic implements Serializable {

    private static final long serialVersionUID = -8586047677754350222L;
    /**
     * 待付款
     */
    public int statusUnpaid;
    /**
     * 待发货
     */
    public int statusPaid;
    /**
     * 待收货
     */
    public int statusSend;
    /**
     * 订单完成
     */
    public int statusSuccess;
}
