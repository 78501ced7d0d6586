/*
 * Binds one row of two suggestions: bindSide fills each side's image, title and price, or hides
 * that side when it holds no goods. A click sends action 8 with the row position and 0 or 1 for
 * the side.
 */
package com.quanoto.modules.cartkula.holder;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.cartkula.model.suggest.SuggestGoodsItemModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestGoodsModel;
import com.quanoto.modules.image.ImageLoader;

/**
 * A row of two suggested goods; a tap sends action 8 with 0 for the left one and 1 for the right.
 * A side without goods stays empty.
 */
@HolderBinding(model = SuggestGoodsItemModel.class)
public class CartSuggestHolder extends BaseHolder<SuggestGoodsItemModel> {

    /**
     * The layout must hold the left and right view ids that bindVM looks up.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.cart_suggest_item;
        }
    }

    public CartSuggestHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindVM(SuggestGoodsItemModel model, int position, BrickAdapter adapter) {
        // The views are looked up on each bind rather than kept in fields. A null model hides both
        // sides.
        bindSide(model == null ? null : model.mLeftSuggestGoods, getView(R.id.cart_suggest_left),
                getView(R.id.cart_suggest_left_image), getView(R.id.cart_suggest_left_title),
                getView(R.id.cart_suggest_left_price), position, adapter, 0);
        bindSide(model == null ? null : model.mRightSuggestGoods, getView(R.id.cart_suggest_right),
                getView(R.id.cart_suggest_right_image), getView(R.id.cart_suggest_right_title),
                getView(R.id.cart_suggest_right_price), position, adapter, 1);
    }

    /**
     * which is 0 for the left side and 1 for the right, and is passed as the action's extra
     * argument.
     */
    private void bindSide(AdapterModel side, View container, QuanotoImageView image, TextView title, TextView price,
                          final int position, final BrickAdapter adapter, final int which) {
        // Anything that is not a SuggestGoodsModel, null included, hides the side. INVISIBLE keeps
        // its space, so a lone left item keeps its width. Removing the listener stops a recycled
        // row from sending the click of its old goods.
        if (!(side instanceof SuggestGoodsModel)) {
            container.setVisibility(View.INVISIBLE);
            container.setOnClickListener(null);
            return;
        }
        SuggestGoodsModel goods = (SuggestGoodsModel) side;
        container.setVisibility(View.VISIBLE);
        ImageLoader.load(new ImageLoadRequest(image, goods.imgUrl));
        title.setText(goods.title);
        // The price is the currency sign joined to the string form of currentPrice, with no
        // further formatting.
        price.setText("¥" + goods.currentPrice);
        // The lambda captures the position from this bind; a later rebind sets a new listener.
        container.setOnClickListener(v -> sendAction(adapter, position, 8, which));
    }
}
