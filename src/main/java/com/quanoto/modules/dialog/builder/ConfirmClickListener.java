package com.quanoto.modules.dialog.builder;

import android.content.DialogInterface;

import com.allania.base.widget.image.ImageActionDialog;

/**
 * Reports the button, then always force-dismisses the dialog.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final CommonDialog dialog;
    public final int[] selectedIndex;

    public ConfirmClickListener(CommonDialog dialog, int[] selectedIndex) {
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-null listener must be an ImageActionDialog.ButtonCallback, otherwise the cast
        // throws.
        if (this.dialog.builder.listener != null) {
            ((ImageActionDialog.ButtonCallback) this.dialog.builder.listener).onButtonClick(which);
            // Passes true only for the positive button while nothing is selected (-1). The dialog
            // passed is the DialogInterface argument, not this.dialog.
            if (selectedIndex != null && selectedIndex.length > 0 && selectedIndex[0] == -1 && which == DialogInterface.BUTTON_POSITIVE) {
                CommonDialog.forceDismiss(dialog, true);
            } else {
                CommonDialog.forceDismiss(dialog, false);
            }
        } else {
            CommonDialog.forceDismiss(dialog, false);
        }
    }
}
