/*
 * Shows the cart's warning line in the shared text layout, using CartTextHolder's binding with
 * action 1.
 */
package com.quanoto.modules.cartkula.holder;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.cartkula.model.cart.CartTextModel;

/**
 * The cart's warning line; a tap opens its link (action 1).
 */
@HolderBinding(model = CartTextModel.class, modelType = CartTextModel.TYPE_WARN)
public class CartTitleHolder extends CartTextHolder {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.cart_text_item;
        }
    }

    public CartTitleHolder(View itemView) {
        // Action 1 with the url is sent only when the warning row has a link.
        super(itemView, 1);
    }
}
