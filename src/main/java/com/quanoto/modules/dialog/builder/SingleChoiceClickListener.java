/*
 * On any tap, reports position 0 to the builder's item callback if one is set. It then closes the
 * dialog unless the builder has button texts.
 */
package com.quanoto.modules.dialog.builder;

import android.view.View;

public final class SingleChoiceClickListener implements View.OnClickListener {

    public final CommonDialog dialog;
    public final ListDialogBuilder builder;

    public SingleChoiceClickListener(CommonDialog dialog, ListDialogBuilder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.listener2 != null) {
            // Always index 0, whichever view was tapped.
            builder.listener2.onItemClick(0);
            if (this.builder.buttonTexts == null) {
                dialog.dismissSafely();
            }
        } else if (this.builder.buttonTexts == null) {
            dialog.dismissSafely();
        }
    }
}
