/*
 * Serializable set of flags telling an order-submission screen which sections to hide; each flag
 * is stored and returned unchanged.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * 提交订单中，界面是否显示地址，发票,优惠券，积分,配送的信息
 */
public class ShowItemInfo implements Serializable {
    private static final long serialVersionUID = 7639207985642682791L;
    /**
     * All five flags are primitives defaulting to false, so an instance whose setters were never
     * called hides nothing.
     */
    private boolean hideAddress;//是否隐藏地址
    private boolean hideCoupon;//是否隐藏优惠券
    private boolean hideQuanotoBean;//是否隐藏积分
    private boolean hideInvoice;//是否隐藏发票
    /**
     * Its existing comment speaks of limiting dispatch rather than hiding, yet it is stored and
     * read exactly like the other four.
     */
    private boolean hideDispatch;//是否限制配送

    public boolean isHideAddress() {
        return hideAddress;
    }

    public void setHideAddress(boolean hideAddress) {
        this.hideAddress = hideAddress;
    }

    public boolean isHideCoupon() {
        return hideCoupon;
    }

    public void setHideCoupon(boolean hideCoupon) {
        this.hideCoupon = hideCoupon;
    }

    public boolean isHideQuanotoBean() {
        return hideQuanotoBean;
    }

    public void setHideQuanotoBean(boolean hideQuanotoBean) {
        this.hideQuanotoBean = hideQuanotoBean;
    }

    public boolean isHideInvoice() {
        return hideInvoice;
    }

    public void setHideInvoice(boolean hideInvoice) {
        this.hideInvoice = hideInvoice;
    }

    public boolean isHideDispatch() {
        return hideDispatch;
    }

    public void setHideDispatch(boolean hideDispatch) {
        this.hideDispatch = hideDispatch;
    }
}
