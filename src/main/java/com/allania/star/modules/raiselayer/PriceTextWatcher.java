/*
 * Copies each finished edit of a price field into the same item's price text, then passes the
 * edited text on to the listener; the two callbacks that run before and during an edit do nothing.
 */
package com.allania.star.modules.raiselayer;

import android.text.Editable;
import android.text.TextWatcher;

public final class PriceTextWatcher implements TextWatcher {
    public final RaisePriceItem item;
    public final RaisePriceItem.OnTextChangeListener listener;

    @Override
    public final void afterTextChanged(Editable editable) {
        item.priceText.setText(editable);
        listener.onTextChanged(editable);
    }

    public PriceTextWatcher(RaisePriceItem item, RaisePriceItem.OnTextChangeListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
