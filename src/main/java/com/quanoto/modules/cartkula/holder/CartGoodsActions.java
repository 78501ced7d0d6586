package com.quanoto.modules.cartkula.holder;

import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.widget.listener.GoodsActionListener;

/**
 * Turns what a goods row reports into the cart list's actions: 2 opens the goods, 3 notes the
 * opened layer, 4 deletes, 7 toggles the selection and 9 sends the new count (kept in
 * tempBuyAmount).
 */
final class CartGoodsActions implements GoodsActionListener {
    private final BaseHolder<?> holder;
    private final BrickAdapter adapter;
    private final int position;

    CartGoodsActions(BaseHolder<?> holder, BrickAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onGoodsClick() {
        holder.sendAction(adapter, position, 2);
    }

    @Override
    public void onLayerShown() {
        holder.sendAction(adapter, position, 3);
    }

    @Override
    public void onDeleteClick() {
        holder.sendAction(adapter, position, 4);
    }

    @Override
    public void onGoodsCheckedChanged() {
        holder.sendAction(adapter, position, 7);
    }

    @Override
    public void onGoodsCountChanged(CartGoodsModel goods, int count) {
        goods.tempBuyAmount = count;
        holder.sendAction(adapter, position, 9);
    }

    @Override
    public void onGoodsCountLimit(int limit) {
        ToastUtils.show(String.valueOf(limit));
    }
}
