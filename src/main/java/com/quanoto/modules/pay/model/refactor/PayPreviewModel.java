/*
 * Serializable aggregate of the checkout preview sections: contact, invoice, bean credits and VIP
 * info. Each section is held as its own object behind plain accessors, with no validation, so any
 * section may be null until it is set.
 */
package com.quanoto.modules.pay.model.refactor;

import com.quanoto.modules.pay.model.AppOrderInvoicePreview;
import com.quanoto.modules.pay.model.AppPreviewVipInfoView;

import java.io.Serializable;

/**
 * 结算页API实体
 */
public class PayPreviewModel implements Serializable {

    private static final long serialVersionUID = 6280334207554154554L;

    /**
     * These fields are package-private, so classes in this package can read them directly. This
     * one keeps the m prefix while its getter and setter drop it, so anything that binds by field
     * name, including Java serialization, sees mContactModel.
     */
    ContactModel mContactModel;
    AppOrderInvoicePreview orderInvoicePreview;//原原发票信息
    QuanotoBeanModel quanotoBeanModel;//考拉豆子信息
    AppPreviewVipInfoView vipInfoView;//kvip会员信息

    public ContactModel getContactModel() {
        return mContactModel;
    }

    public void setContactModel(ContactModel contactModel) {
        mContactModel = contactModel;
    }

    public AppOrderInvoicePreview getOrderInvoicePreview() {
        return orderInvoicePreview;
    }

    public void setOrderInvoicePreview(AppOrderInvoicePreview orderInvoicePreview) {
        this.orderInvoicePreview = orderInvoicePreview;
    }

    public QuanotoBeanModel getQuanotoBeanModel() {
        return quanotoBeanModel;
    }

    public void setQuanotoBeanModel(QuanotoBeanModel quanotoBeanModel) {
        this.quanotoBeanModel = quanotoBeanModel;
    }

    public AppPreviewVipInfoView getVipInfoView() {
        return vipInfoView;
    }

    public void setVipInfoView(AppPreviewVipInfoView vipInfoView) {
        this.vipInfoView = vipInfoView;
    }
}
