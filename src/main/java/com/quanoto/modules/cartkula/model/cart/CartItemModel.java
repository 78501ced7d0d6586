/*
 * Links one CartGoodsModel to the id of its cart region, together with an integer item type.
 */
package com.quanoto.modules.cartkula.model.cart;

import java.io.Serializable;

public class CartItemModel implements Serializable {
    private static final long serialVersionUID = -467933688760898832L;
    public CartGoodsModel cartGoods;
    public String cartRegionId;
    public int itemType;
}
