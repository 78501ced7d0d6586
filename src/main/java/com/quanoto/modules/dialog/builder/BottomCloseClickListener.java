/*
 * Closes the given dialog through dismissSafely whenever the bottom close view it is attached to
 * is tapped.
 */
package com.quanoto.modules.dialog.builder;

import android.view.View;

/**
 * 底部Close点击监听
 */
public final class BottomCloseClickListener implements View.OnClickListener {
    public final CommonDialog dialog;
    public final BottomCloseDialogBuilder builder;

    public BottomCloseClickListener(CommonDialog dialog, BottomCloseDialogBuilder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissSafely();
    }
}
