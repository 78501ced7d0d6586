/*
 * Serializable pair of public fields for one electronic invoice: a description text and a URL.
 */
package com.quanoto.modules.order.model.detail;

import java.io.Serializable;

public class ElectronicInvoice implements Serializable {
    private static final long serialVersionUID = -8590057728354415205L;

    public String invoiceDesc;

    public String url;
}
