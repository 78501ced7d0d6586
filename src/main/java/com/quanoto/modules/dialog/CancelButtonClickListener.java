package com.quanoto.modules.dialog;

import android.view.View;

/**
 * The cancel button of a {@link MultiButtonDialog}: runs the listener, then closes the dialog.
 */
public final class CancelButtonClickListener implements View.OnClickListener {
    private final MultiButtonDialog dialog;
    private final BaseDialog.DialogClickListener listener;

    public CancelButtonClickListener(MultiButtonDialog dialog, BaseDialog.DialogClickListener listener) {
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
