/*
 * Top-level cart payload holding valid items grouped by region, invalid items in a separate list,
 * counts, limits, amounts and empty-cart texts. Flags such as selected and isOverCustomsLimit are
 * ints rather than booleans.
 */
package com.quanoto.modules.cartkula.model.cart;

import java.io.Serializable;
import java.util.List;

public class CartDataResponse implements Serializable {
    private static final long serialVersionUID = 1864590005900268244L;
    public float activityDiscountAmount;
    public int allCount;
    public int allSkuNum;
    public String bottomLink;
    public String bottomTitle;
    public int cartLimitNum;
    /**
     * Valid items are nested as regions, then CartItemModel, then CartGoodsModel, while
     * invalidCartItemList is a flat list of items.
     */
    public List<CartRegionModel> cartRegionList;
    public String emptyDesc;
    public String emptyTitle;
    public String emptyTitleLinkUrl;
    public int errType;
    public List<CartItemModel> invalidCartItemList;
    public int invalidSkuNum;
    public int isOverCustomsLimit;
    public float orderPayAmount;
    public float realPayAmount;
    public int selectableApp;
    public int selected;
    public int selectedCount;
    public float totalAmount;
    public float totalTaxAmount;
    public int validSkuNum;
    public String warnMsg;
}
