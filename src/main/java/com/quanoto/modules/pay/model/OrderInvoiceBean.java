/*
 * Carries the invoice choices for an order: lists of invoice types, categories and title types,
 * int flags for invoicing and SMS notice, and the title, taxpayer number and notify phone text.
 * The setters store list references and the getters return those same references. A caller that
 * changes a returned list therefore changes the list held by this bean.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

public class OrderInvoiceBean implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. Changing it breaks reading of instances
     * serialized under the previous value.
     */
    private static final long serialVersionUID = -1234578454999640971L;

    private List<InvoiceTypesBean> invoiceTypes;

    /**
     * Int flag that defaults to 0 by the Java field default. No constant in this class names its
     * values.
     */
    private int isOpenInvoice;
    
    private List<InvoiceCategorysBean> invoiceCategorys;
    
    /**
     * Int flag that defaults to 0. It is set separately from notifyPhoneNo, and nothing here
     * requires a phone number when the flag is set.
     */
    private int isNotifySms;
    /**
     * 通知号码
     */
    private String notifyPhoneNo;
    /**
     * 发票抬头
     */
    private String invoiceTitle = "";
    /**
     * 抬头类型列表
     */
    private List<TitleType> titleTypes;
    /**
     * 纳税人识别号
     */
    private String taxPayerNo;

    /**
     * taxPayerNo has no initialiser, so this returns null until it is set. By contrast,
     * invoiceTitle starts as an empty string.
     */
    public String getTaxPayerNo() {
        return taxPayerNo;
    }

    public void setTaxPayerNo(String taxPayerNo) {
        this.taxPayerNo = taxPayerNo;
    }

    /**
     * Returns null until setTitleTypes is called, because the list field has no initialiser.
     */
    public List<TitleType> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(List<TitleType> titleTypes) {
        this.titleTypes = titleTypes;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getNotifyPhoneNo() {
        return notifyPhoneNo;
    }

    public void setNotifyPhoneNo(String notifyPhoneNo) {
        this.notifyPhoneNo = notifyPhoneNo;
    }

    public int getIsNotifySms() {
        return isNotifySms;
    }

    public void setIsNotifySms(int isNotifySms) {
        this.isNotifySms = isNotifySms;
    }

    public List<InvoiceCategorysBean> getInvoiceCategorys() {
        return invoiceCategorys;
    }

    public void setInvoiceCategorys(List<InvoiceCategorysBean> invoiceCategorys) {
        this.invoiceCategorys = invoiceCategorys;
    }
    public int getIsOpenInvoice() {
        return isOpenInvoice;
    }

    public void setIsOpenInvoice(int isOpenInvoice) {
        this.isOpenInvoice = isOpenInvoice;
    }
    public List<InvoiceTypesBean> getInvoiceTypes() {
        return invoiceTypes;
    }

    public void setInvoiceTypes(List<InvoiceTypesBean> invoiceTypes) {
        this.invoiceTypes = invoiceTypes;
    }

}
