/*
 * One cart region with its items, region-level amounts, selection flag and error state, using
 * amount fields parallel to those in CartDataResponse.
 */
package com.quanoto.modules.cartkula.model.cart;

import java.io.Serializable;
import java.util.List;

public class CartRegionModel implements Serializable {
    private static final long serialVersionUID = 5776160167037478957L;
    public float activityDiscountAmount;
    public float activityReduceTaxAmount;
    public List<CartItemModel> cartItemList;
    public String errMsg;
    public int errorType;
    public float orderPayAmount;
    public float realPayAmount;
    public int selected;
    public float totalAmount;
    public float totalTaxAmount;
}
