/*
 * Binds a valid cart goods row by handing the model and a CartGoodsActions to ValidCartGoodsView,
 * which reports the row's events through it.
 */
package com.quanoto.modules.cartkula.holder;

import android.view.View;

import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.widget.ValidCartGoodsView;

/**
 * A valid goods row of the cart (viewType TYPE_VALID): check box, count stepper, long-press layer.
 */
@HolderBinding(model = CartGoodsModel.class, view = ValidCartGoodsView.class, modelType = CartGoodsModel.TYPE_VALID)
public class CartGoodsHolder extends BaseHolder<CartGoodsModel> {

    public CartGoodsHolder(View itemView) {
        super(itemView);
    }

    /**
     * A new CartGoodsActions is made on each bind, so the actions carry the position this row was
     * last bound at.
     */
    @Override
    public void bindVM(CartGoodsModel model, int position, BrickAdapter adapter) {
        ((ValidCartGoodsView) itemView).bindData(model, new CartGoodsActions(this, adapter, position));
    }
}
