/*
 * Shows the footer line in the shared text layout, using CartTextHolder's binding with action 5.
 */
package com.quanoto.modules.cartkula.holder;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.cartkula.model.cart.CartTextModel;

/**
 * The line under the cart list; a tap opens its link (action 5).
 */
@HolderBinding(model = CartTextModel.class, modelType = CartTextModel.TYPE_FOOTER)
public class CartFooterHolder extends CartTextHolder {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.cart_text_item;
        }
    }

    public CartFooterHolder(View itemView) {
        // The row is only clickable when its model has a non-empty url.
        super(itemView, 5);
    }
}
