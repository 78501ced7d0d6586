/*
 * Serializable holder of four int counters, one per order status plus after-sale refund, each
 * defaulting to 0.
 */
package com.allania.star.personalcenter.modules.personal.net.model;

import java.io.Serializable;

/**
 * 订单状态
 */
public class OrderStatusStatic implements Serializable {
    private static final long serialVersionUID = -3406122225442647964L;
    public int statusSend;
    public int statusPaid;
    public int statusUnpaid;
    public int aftersaleRefund;
}
