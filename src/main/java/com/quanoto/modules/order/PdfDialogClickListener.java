package com.quanoto.modules.order;

import android.app.Activity;

import com.quanoto.modules.dialog.BaseDialog;

/**
 * The button of the PDF page's error dialog: there is nothing to show, so the page closes.
 */
public final class PdfDialogClickListener implements BaseDialog.DialogClickListener {
    private final Activity activity;

    public PdfDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
