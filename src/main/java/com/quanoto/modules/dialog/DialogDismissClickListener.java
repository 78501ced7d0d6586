/*
 * Closes the dialog it was built with on any click of the view it is set on, running no action
 * first.
 */
package com.quanoto.modules.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click that only closes the dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
