/*
 * Serializable holder for the invoice choices shown in an order preview. Every member is a plain
 * getter or setter with no checks, so nulls and any int pass through unchanged. The three lists
 * hold TitleType, InvoiceCategorysBean and InvoiceTypesBean entries. Each InvoiceCategorysBean
 * carries its own invoice type list, so types can be reached both directly and through a category.
 * Flags are ints rather than booleans and read 0 until set.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The invoice part of an order preview: whether an invoice is wanted (isOpenInvoice 1), its title types, categories and types, the title, tax payer number and the phone that is notified.
 */
public class AppOrderInvoicePreview implements Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId;
    /**
     * invoiceType and invoiceTypeId are separate ints, and nothing here links them.
     * InvoiceFormDialog passes getInvoiceType() on as the submitted type, or 0 when the invoice is
     * null.
     */
    private int invoiceType;
    private int invoiceTypeId;
    /**
     * The class note gives 1 the meaning that an invoice is wanted; 0, the Java default, is what
     * an unset preview reads as.
     */
    private int isOpenInvoice;
    private String invoiceTitle;
    private String invoiceNote;
    private String invoiceMoreInfoUrl;
    private String taxPayerNo;
    private String taxPayerNoDesc;
    private String notifyPhoneNo;
    /**
     * The setters keep the caller's list reference, so later changes to that list show through the
     * getters. Null is kept as well, so callers must check for it.
     */
    private List<TitleType> titleTypes;
    private List<InvoiceCategorysBean> invoiceCategorys;
    private List<InvoiceTypesBean> invoiceTypes;
    /**
     * The same credits detail type that AppOrderFormGoodsCreditsDetailView holds.
     */
    private OrderFormGoodsCreditsDetailView orderFormGoodsCreditsDetailView;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public void setInvoiceTypeId(int invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }

    public int getIsOpenInvoice() {
        return isOpenInvoice;
    }

    public void setIsOpenInvoice(int isOpenInvoice) {
        this.isOpenInvoice = isOpenInvoice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceNote() {
        return invoiceNote;
    }

    public void setInvoiceNote(String invoiceNote) {
        this.invoiceNote = invoiceNote;
    }

    public String getInvoiceMoreInfoUrl() {
        return invoiceMoreInfoUrl;
    }

    public void setInvoiceMoreInfoUrl(String invoiceMoreInfoUrl) {
        this.invoiceMoreInfoUrl = invoiceMoreInfoUrl;
    }

    public String getTaxPayerNo() {
        return taxPayerNo;
    }

    public void setTaxPayerNo(String taxPayerNo) {
        this.taxPayerNo = taxPayerNo;
    }

    public String getTaxPayerNoDesc() {
        return taxPayerNoDesc;
    }

    public void setTaxPayerNoDesc(String taxPayerNoDesc) {
        this.taxPayerNoDesc = taxPayerNoDesc;
    }

    public String getNotifyPhoneNo() {
        return notifyPhoneNo;
    }

    public void setNotifyPhoneNo(String notifyPhoneNo) {
        this.notifyPhoneNo = notifyPhoneNo;
    }

    public List<TitleType> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(List<TitleType> titleTypes) {
        this.titleTypes = titleTypes;
    }

    public List<InvoiceCategorysBean> getInvoiceCategorys() {
        return invoiceCategorys;
    }

    public void setInvoiceCategorys(List<InvoiceCategorysBean> invoiceCategorys) {
        this.invoiceCategorys = invoiceCategorys;
    }

    public List<InvoiceTypesBean> getInvoiceTypes() {
        return invoiceTypes;
    }

    public void setInvoiceTypes(List<InvoiceTypesBean> invoiceTypes) {
        this.invoiceTypes = invoiceTypes;
    }

    public OrderFormGoodsCreditsDetailView getOrderFormGoodsCreditsDetailView() {
        return orderFormGoodsCreditsDetailView;
    }

    public void setOrderFormGoodsCreditsDetailView(OrderFormGoodsCreditsDetailView orderFormGoodsCreditsDetailView) {
        this.orderFormGoodsCreditsDetailView = orderFormGoodsCreditsDetailView;
    }

}
