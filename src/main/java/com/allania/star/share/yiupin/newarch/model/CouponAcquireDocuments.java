/*
 * Holds the text, an optional H5 link and a tip type for the dialog shown after a coupon is
 * claimed, as plain getters and setters.
 */
package com.allania.star.share.yiupin.newarch.model;

import com.allania.base.model.H5LinkView;

import java.io.Serializable;

/**
 * 领取优惠券后，弹窗提示文案模型
 */
public class CouponAcquireDocuments implements Serializable {

    private static final long serialVersionUID = -5733797544687771446L;

    private String dialogText;
    private H5LinkView h5LinkView;
    /**
     * An unset tipType reads as 0, and this class defines no named values for it.
     */
    private int tipType;

    public String getDialogText() {
        return dialogText;
    }

    public H5LinkView getH5LinkView() {
        return h5LinkView;
    }

    public int getTipType() {
        return tipType;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setH5LinkView(H5LinkView h5LinkView) {
        this.h5LinkView = h5LinkView;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }
}
