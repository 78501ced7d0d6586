package com.quanoto.modules.order.model.detail;

import java.io.Serializable;

/**
 * Why an order can not have an invoice, and where to read more.
 */
public class NonSupportInvoice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String reason;
    public String url;
}
