/*
 * Groups suggested goods two per list row so that one adapter item can draw a left and a right
 * product.
 */
package com.quanoto.modules.cartkula.model.suggest;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * 猜你喜欢，一个item是左右两个商品的model
 */
public class SuggestGoodsItemModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = -2161462075356494476L;
    /**
     * Both sides are typed as the generic adapter model, so each side can hold any adapter model,
     * not only a suggested-goods entry.
     */
    public AdapterModel mLeftSuggestGoods;
    public AdapterModel mRightSuggestGoods;

}
