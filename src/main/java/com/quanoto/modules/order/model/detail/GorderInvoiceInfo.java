/*
 * Serializable invoice section for a whole order, also usable as an adapter list item through
 * AdapterModel. It holds a show flag, lines of invoice text, a main note, electronic invoices and
 * a public non-support notice.
 */
package com.quanoto.modules.order.model.detail;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 总订单 发票信息
 */

public class GorderInvoiceInfo implements AdapterModel,Serializable {
    private static final long serialVersionUID = 3067743190195023438L;

    //是否显示发票信息
    private int showInvoice;
    //发票信息
    private List<String> invoiceInfo;
    //发票显示内容主信息
    private String invoiceNote;
    //电子发票
    private List<ElectronicInvoice> invoiceDTOList;
    //不支持开发票的信息
    public NonSupportInvoice nonSupportInvoice;

    //显示发票信息
    public static final int GORDER_SHOW_INVOICE = 1;

    /**
     * Compare this value with GORDER_SHOW_INVOICE, which is 1, to decide whether the invoice block
     * is shown; no other value is defined here.
     */
    public int getShowInvoice() {
        return showInvoice;
    }

    public void setShowInvoice(int showInvoice) {
        this.showInvoice = showInvoice;
    }

    public List<String> getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(List<String> invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getInvoiceNote() {
        return invoiceNote;
    }

    public void setInvoiceNote(String invoiceNote) {
        this.invoiceNote = invoiceNote;
    }

    /**
     * Creates an empty list on first read and keeps it, so callers never get null and items added
     * to the returned list persist. A null passed to the setter is replaced again on the next
     * read.
     */
    public List<ElectronicInvoice> getInvoiceDTOList() {
        if (invoiceDTOList == null) {
            invoiceDTOList = new ArrayList<>();
        }
        return invoiceDTOList;
    }

    public void setInvoiceDTOList(List<ElectronicInvoice> invoiceDTOList) {
        this.invoiceDTOList = invoiceDTOList;
    }
}
