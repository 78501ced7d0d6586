package com.quanoto.modules.order.activity;

import android.view.View;

import com.quanoto.modules.dialog.BaseDialog;

/**
 * Closing the after-sale error dialog makes the after-sale button tappable again.
 */
final class ViewRestoreListener implements BaseDialog.DialogClickListener {
    private final View view;

    ViewRestoreListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick() {
        view.setEnabled(true);
    }
}
