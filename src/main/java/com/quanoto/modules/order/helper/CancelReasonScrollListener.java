package com.quanoto.modules.order.helper;

import com.quanoto.modules.order.widget.TextWheelView;

/**
 * The wheel of the cancel-reason dialog: keeps the selected reason in selectedIndex[0], which the
 * confirm button ({@link CancelReasonConfirmListener}) reads.
 */
public final class CancelReasonScrollListener implements TextWheelView.OnWheelScrollListener {
    private final int[] selectedIndex;

    public CancelReasonScrollListener(int[] selectedIndex, boolean undelivered) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onSelected(int index, String item) {
        selectedIndex[0] = index;
    }
}
