/*
 * Base of the cart text rows. Subclasses choose only the action code. Each bind fills the text and
 * description, and makes the row clickable only when the model has a link.
 */
package com.quanoto.modules.cartkula.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.cartkula.model.cart.CartTextModel;

/**
 * A cart text row (R.layout.cart_text_item): text, optional description, and a ">" that shows when the row has a
 * link; a tap sends the row's action with the link.
 */
public abstract class CartTextHolder extends BaseHolder<CartTextModel> {

    /**
     * The action code a click sends, fixed per subclass: 1 for the warning and the empty cart, 5
     * for the footer.
     */
    private final int mAction;
    private final TextView mTextView;
    private final TextView mActionView;
    private final TextView mDescView;

    protected CartTextHolder(View itemView, int action) {
        super(itemView);
        mAction = action;
        mTextView = getView(R.id.cart_text);
        mActionView = getView(R.id.cart_text_action);
        mDescView = getView(R.id.cart_text_desc);
    }

    @Override
    public void bindVM(final CartTextModel model, final int position, final BrickAdapter adapter) {
        mTextView.setText(model == null ? null : model.text);
        mDescView.setText(model == null ? null : model.desc);
        mDescView.setVisibility(model == null || TextUtils.isEmpty(model.desc) ? View.GONE : View.VISIBLE);
        // Kept in a final local so the click lambda sends the url from this bind.
        final String url = model == null ? null : model.url;
        // The ">" marker, its text and the click are all driven by the same url test, so they
        // always agree.
        mActionView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        mActionView.setText(TextUtils.isEmpty(url) ? null : ">");
        // Setting null on rows without a link removes the listener a recycled row may still hold
        // from an earlier bind.
        itemView.setOnClickListener(TextUtils.isEmpty(url) ? null : v -> sendAction(adapter, position, mAction, url));
    }
}
