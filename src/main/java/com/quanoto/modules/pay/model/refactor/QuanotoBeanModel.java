/*
 * Serializable state for the bean-credit section of the checkout: a result code, a save amount, a
 * credit count, a numeric status with its title and label, and per-goods details. Only
 * isCanUseQuanotoBean derives anything, and it uses the status alone. Every other member is a
 * plain accessor.
 */
package com.quanoto.modules.pay.model.refactor;

import com.quanoto.modules.pay.model.AppOrderFormGoodsCreditsDetailView;
import com.quanoto.modules.pay.model.CreditsResultCode;

import java.io.Serializable;
import java.util.List;

/**
 * 下单页考拉豆子相关信息model
 */
public class QuanotoBeanModel implements Serializable {
    private static final long serialVersionUID = -1081566488233931922L;
    private CreditsResultCode creditsResultCode;
    /**
     * Primitive, so an unset model reports 0.0 rather than null.
     */
    private double orderFormCreditsSaveAmount;
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    private int previewCreditsNumber;
    /**
     * Starts at 0, which isCanUseQuanotoBean treats as not usable, so an unset model never offers
     * beans.
     */
    private int creditsCostStatus = 0;
    /**
     * Title and label start as empty strings rather than null, but their setters accept null
     * without a check.
     */
    private String creditsCostTitle = "";
    private String creditsCostLabel = "";
    /**
     * Has no default and stays null until set, unlike the two strings above.
     */
    private List<AppOrderFormGoodsCreditsDetailView> creditsDetailViewList;

    public CreditsResultCode getCreditsResultCode() {
        return creditsResultCode;
    }

    public void setCreditsResultCode(CreditsResultCode creditsResultCode) {
        this.creditsResultCode = creditsResultCode;
    }

    public double getOrderFormCreditsSaveAmount() {
        return orderFormCreditsSaveAmount;
    }

    public void setOrderFormCreditsSaveAmount(double orderFormCreditsSaveAmount) {
        this.orderFormCreditsSaveAmount = orderFormCreditsSaveAmount;
    }

    public int getPreviewCreditsNumber() {
        return previewCreditsNumber;
    }

    public void setPreviewCreditsNumber(int previewCreditsNumber) {
        this.previewCreditsNumber = previewCreditsNumber;
    }

    public int getCreditsCostStatus() {
        return creditsCostStatus;
    }

    public void setCreditsCostStatus(int creditsCostStatus) {
        this.creditsCostStatus = creditsCostStatus;
    }

    public String getCreditsCostTitle() {
        return creditsCostTitle;
    }

    public void setCreditsCostTitle(String creditsCostTitle) {
        this.creditsCostTitle = creditsCostTitle;
    }

    public List<AppOrderFormGoodsCreditsDetailView> getCreditsDetailViewList() {
        return creditsDetailViewList;
    }

    public void setCreditsDetailViewList(List<AppOrderFormGoodsCreditsDetailView> creditsDetailViewList) {
        this.creditsDetailViewList = creditsDetailViewList;
    }

    public void setCreditsCostLabel(String creditsCostLabel) {
        this.creditsCostLabel = creditsCostLabel;
    }

    public String getCreditsCostLabel() {
        return creditsCostLabel;
    }

    /**
     * True only for statuses 2, 3 and 4; for example, status 3 gives true while 0, 1, 5 and
     * negatives give false. No other field, such as previewCreditsNumber, is consulted.
     */
    public boolean isCanUseQuanotoBean() {
        return creditsCostStatus == 2 ||
                creditsCostStatus == 3 ||
                creditsCostStatus == 4;
    }
}
