/*
 * Shows the head of the suggested goods, the SuggestResponse itself placed in the list, as a
 * single text line in the shared text layout.
 */
package com.quanoto.modules.cartkula.holder;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.cartkula.model.suggest.SuggestResponse;

/**
 * The head of the suggested goods under the cart: the title the server gives them.
 */
@HolderBinding(model = SuggestResponse.class)
public class CartRecommendHolder extends BaseHolder<SuggestResponse> {

    /**
     * The layout is shared with the cart text rows; only cart_text is filled here.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.cart_text_item;
        }
    }

    private final TextView mTextView;

    public CartRecommendHolder(View itemView) {
        super(itemView);
        mTextView = getView(R.id.cart_text);
    }

    @Override
    public void bindVM(SuggestResponse model, int position, BrickAdapter adapter) {
        // A null model clears the title so a recycled row shows nothing stale.
        mTextView.setText(model == null ? null : model.title);
    }
}
