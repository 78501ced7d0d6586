package com.quanoto.modules.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click on a dialog's confirming button: runs the confirm action, then closes the dialog.
 */
public class DialogConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final BaseDialog.DialogClickListener listener;

    public DialogConfirmClickListener(Dialog dialog, BaseDialog.DialogClickListener listener) {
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
