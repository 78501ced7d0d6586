package com.quanoto.modules.cartkula.widget.listener;

import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;

/**
 * What a cart goods row reports to its holder: a tap, the long-press layer, deleting, the check
 * box, and the count stepper (a new count, or the limit it ran into).
 */
public interface GoodsActionListener {
    void onGoodsClick();

    void onLayerShown();

    void onDeleteClick();

    void onGoodsCheckedChanged();

    void onGoodsCountChanged(CartGoodsModel goods, int count);

    void onGoodsCountLimit(int limit);
}
