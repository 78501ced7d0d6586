/*
 * Shows the head above the invalid goods in the shared text layout: the count text built by the
 * presenter, an optional description, and a clear button that sends action 6.
 */
package com.quanoto.modules.cartkula.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.cartkula.model.cart.CartTextModel;

/**
 * The head of the invalid goods: their count and the button that clears them (action 6).
 */
@HolderBinding(model = CartTextModel.class, modelType = CartTextModel.TYPE_INVALID_HEADER)
public class CartHeaderHolder extends BaseHolder<CartTextModel> {

    /**
     * Uses the same layout as the other cart text rows, so the same three view ids are found.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.cart_text_item;
        }
    }

    /**
     * Looked up once in the constructor and reused on every bind of this recycled row.
     */
    private final TextView mTextView;
    private final TextView mActionView;
    private final TextView mDescView;

    public CartHeaderHolder(View itemView) {
        super(itemView);
        mTextView = getView(R.id.cart_text);
        mActionView = getView(R.id.cart_text_action);
        mDescView = getView(R.id.cart_text_desc);
    }

    @Override
    public void bindVM(final CartTextModel model, final int position, final BrickAdapter adapter) {
        // A null model clears the text instead of leaving the previous row's text in place.
        mTextView.setText(model == null ? null : model.text);
        mDescView.setText(model == null ? null : model.desc);
        // The description takes no space when it is empty or the model is null.
        mDescView.setVisibility(model == null || TextUtils.isEmpty(model.desc) ? View.GONE : View.VISIBLE);
        // Unlike CartTextHolder, the button is shown whatever the model's url, and its text is set
        // every time because recycled rows can carry other text.
        mActionView.setVisibility(View.VISIBLE);
        mActionView.setText(R.string.cart_clear_invalid);
        // The click sends action 6 with no extra argument, and reports the position from this
        // bind.
        mActionView.setOnClickListener(v -> sendAction(adapter, position, 6));
    }
}
