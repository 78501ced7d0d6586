/*
 * Serializable bundle for an order's detail view: the order, its delivery address and its invoice
 * info, all in public fields; only the order also has a getter and setter.
 */
package com.quanoto.modules.order.model.detail;

import com.quanoto.modules.order.model.Gorder;

import java.io.Serializable;

/**
 * 订单详情
 */

public class OrderDetail implements Serializable {

    private static final long serialVersionUID = -2737150901468095559L;

    //订单模型
    public Gorder gorder;

    //订单地址
    public OrderFormAddress orderFormAddress;

    //订单开发票信息
    public GorderInvoiceInfo gorderInvoiceInfo;

    public static final int ORDER_VIRTUAL = 1;

    public Gorder getGorder() {
        return gorder;
    }

    public void setGorder(Gorder gorder) {
        this.gorder = gorder;
    }
}
