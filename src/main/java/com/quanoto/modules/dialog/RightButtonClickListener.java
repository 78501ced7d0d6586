package com.quanoto.modules.dialog;

import android.view.View;

/**
 * The right button of a {@link MultiButtonDialog}: closes it with reason 2.
 */
public final class RightButtonClickListener implements View.OnClickListener {
    private final MultiButtonDialog dialog;

    public RightButtonClickListener(MultiButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissReason = 2;
        dialog.dismiss();
    }
}
