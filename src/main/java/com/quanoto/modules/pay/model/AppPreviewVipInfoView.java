/*
 * Serializable holder for the member discount section of an order preview, with plain accessors
 * and no logic. Amounts and labels are kept as ready-to-show strings, not numbers, so nothing here
 * parses or sums them. vipDiscountALLAmount is stored apart from the per-line AmountModel entries
 * and is not derived from them.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The member discount part of an order preview: total saving, labels, description, the discount lines the rights page and whether the discount is used (1).
 */
public class AppPreviewVipInfoView implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int flag rather than a boolean; it reads 0 until set, which under the class note means
     * the discount is not used.
     */
    private int useVipDiscount;
    private String vipDiscountALLAmount;
    private String vipDiscountLabel;
    /**
     * A second label kept apart from vipDiscountLabel; the class does not tie the two together.
     */
    private String vipDiscountLabelInside;
    private String vipDiscountDesc;
    private String vipRightsDescUrl;
    /**
     * Held by reference and may be null, so callers that iterate it must check.
     */
    private List<AmountModel> vipDiscountViewList;

    public int getUseVipDiscount() {
        return useVipDiscount;
    }

    public void setUseVipDiscount(int useVipDiscount) {
        this.useVipDiscount = useVipDiscount;
    }

    public String getVipDiscountALLAmount() {
        return vipDiscountALLAmount;
    }

    public void setVipDiscountALLAmount(String vipDiscountALLAmount) {
        this.vipDiscountALLAmount = vipDiscountALLAmount;
    }

    public String getVipDiscountLabel() {
        return vipDiscountLabel;
    }

    public void setVipDiscountLabel(String vipDiscountLabel) {
        this.vipDiscountLabel = vipDiscountLabel;
    }

    public String getVipDiscountLabelInside() {
        return vipDiscountLabelInside;
    }

    public void setVipDiscountLabelInside(String vipDiscountLabelInside) {
        this.vipDiscountLabelInside = vipDiscountLabelInside;
    }

    public String getVipDiscountDesc() {
        return vipDiscountDesc;
    }

    public void setVipDiscountDesc(String vipDiscountDesc) {
        this.vipDiscountDesc = vipDiscountDesc;
    }

    public String getVipRightsDescUrl() {
        return vipRightsDescUrl;
    }

    public void setVipRightsDescUrl(String vipRightsDescUrl) {
        this.vipRightsDescUrl = vipRightsDescUrl;
    }

    public List<AmountModel> getVipDiscountViewList() {
        return vipDiscountViewList;
    }

    public void setVipDiscountViewList(List<AmountModel> vipDiscountViewList) {
        this.vipDiscountViewList = vipDiscountViewList;
    }

}
