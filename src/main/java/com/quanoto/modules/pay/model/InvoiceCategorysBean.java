/*
 * Serializable holder with plain accessors. It groups InvoiceTypesBean entries under a category
 * name, next to the flat type list that AppOrderInvoicePreview also holds.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * One invoice category and the invoice types it offers.
 */
public class InvoiceCategorysBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String categoryName;
    /**
     * Stored by reference and may be null.
     */
    private List<InvoiceTypesBean> invoiceTypes;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<InvoiceTypesBean> getInvoiceTypes() {
        return invoiceTypes;
    }

    public void setInvoiceTypes(List<InvoiceTypesBean> invoiceTypes) {
        this.invoiceTypes = invoiceTypes;
    }

}
