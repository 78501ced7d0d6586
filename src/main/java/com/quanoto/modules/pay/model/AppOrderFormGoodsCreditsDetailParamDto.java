package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * The credits deduction of one goods as the order form sends it back (the preview's view renamed to a parameter).
 */
public class AppOrderFormGoodsCreditsDetailParamDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId;
    private int invoiceType;
    private OrderFormGoodsCreditsDetailView formGoodsCreditsDetailParamDto;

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

    public OrderFormGoodsCreditsDetailView getFormGoodsCreditsDetailParamDto() {
        return formGoodsCreditsDetailParamDto;
    }

    public void setFormGoodsCreditsDetailParamDto(OrderFormGoodsCreditsDetailView formGoodsCreditsDetailParamDto) {
        this.formGoodsCreditsDetailParamDto = formGoodsCreditsDetailParamDto;
    }

}
