package com.quanoto.modules.dialog;

import android.view.View;

/**
 * The left button of a {@link MultiButtonDialog}: closes it with reason 1.
 */
public final class LeftButtonClickListener implements View.OnClickListener {
    private final MultiButtonDialog dialog;

    public LeftButtonClickListener(MultiButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissReason = 1;
        dialog.dismiss();
    }
}
