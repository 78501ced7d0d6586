/*
 * Binds an invalid cart goods row through InvalidCartGoodsView. It uses the same CartGoodsActions
 * as valid rows, so both kinds report the same action codes.
 */
package com.quanoto.modules.cartkula.holder;

import android.view.View;

import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.widget.InvalidCartGoodsView;

/**
 * An invalid goods row of the cart (viewType TYPE_INVALID) with the tip that says why.
 */
@HolderBinding(model = CartGoodsModel.class, view = InvalidCartGoodsView.class, modelType = CartGoodsModel.TYPE_INVALID)
public class CartInvalidTipHolder extends BaseHolder<CartGoodsModel> {

    public CartInvalidTipHolder(View itemView) {
        super(itemView);
    }

    /**
     * A fresh CartGoodsActions is made on each bind, holding the current position.
     */
    @Override
    public void bindVM(CartGoodsModel model, int position, BrickAdapter adapter) {
        ((InvalidCartGoodsView) itemView).bindData(model, new CartGoodsActions(this, adapter, position));
    }
}
