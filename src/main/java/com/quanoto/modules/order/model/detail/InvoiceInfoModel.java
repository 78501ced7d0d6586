package com.quanoto.modules.order.model.detail;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

/**
 * An invoice row of the order detail: type 0 the heading, 1 an invoice title (the first also
 * carries the electronic invoices and why an invoice is not supported), 2 the invoice note.
 */
public class InvoiceInfoModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    public final int type;
    public String leftTitle;
    public List<ElectronicInvoice> electronicInvoices;
    public NonSupportInvoice nonSupportInvoice;

    public InvoiceInfoModel(int type) {
        this.type = type;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }
}
