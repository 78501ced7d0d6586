/*
 * Handles the dialog's button clicks. It passes the button id to the builder's callback when one
 * is set, then always closes through CommonDialog.forceDismiss.
 */
package com.quanoto.modules.dialog.builder;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final CommonDialog dialog;
    public final int[] selectedIndex;

    public ConfirmClickListener(CommonDialog dialog, int[] selectedIndex) {
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.builder.listener != null) {
            this.dialog.builder.listener.onClick(which);
            // The flag is true only when a callback exists, selectedIndex holds -1 in its first
            // slot and the positive button was pressed. For example, no row picked plus positive
            // gives true.
            if (selectedIndex != null && selectedIndex.length > 0 && selectedIndex[0] == -1 && which == DialogInterface.BUTTON_POSITIVE) {
                // Passes the DialogInterface from the click, which shadows the dialog field.
                CommonDialog.forceDismiss(dialog, true);
            } else {
                CommonDialog.forceDismiss(dialog, false);
            }
        } else {
            CommonDialog.forceDismiss(dialog, false);
        }
    }
}
