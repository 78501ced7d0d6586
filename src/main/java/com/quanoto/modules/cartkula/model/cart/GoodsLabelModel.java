/*
 * Serializable pair of label strings, held in CartGoodsModel.goodsLabelList.
 */
package com.quanoto.modules.cartkula.model.cart;

import java.io.Serializable;

public class GoodsLabelModel implements Serializable {
    private static final long serialVersionUID = 3251322229281786959L;
    public String firstLabel;
    public String secondLabel;
}
