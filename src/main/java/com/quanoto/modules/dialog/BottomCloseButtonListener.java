package com.quanoto.modules.dialog;

import android.view.View;

/**
 * The button of a {@link BottomCloseDialog}: runs the listener, then closes the dialog.
 */
public final class BottomCloseButtonListener implements View.OnClickListener {
    private final BottomCloseDialog dialog;
    private final BaseDialog.DialogClickListener listener;

    public BottomCloseButtonListener(BottomCloseDialog dialog, BaseDialog.DialogClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick();
        }
        dialog.dismiss();
    }
}
