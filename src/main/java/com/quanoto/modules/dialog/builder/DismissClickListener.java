/*
 * Closes the given dialog through dismissSafely whenever the view it is attached to is tapped. It
 * is paired with a BottomCloseUpperSelfDefineDialogBuilder.
 */
package com.quanoto.modules.dialog.builder;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final CommonDialog dialog;
    public final BottomCloseUpperSelfDefineDialogBuilder builder;

    public DismissClickListener(CommonDialog dialog, BottomCloseUpperSelfDefineDialogBuilder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissSafely();
    }
}
