package com.quanoto.modules.dialog.manager;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Where a managed dialog's window sits: CENTER in the middle, BOTTOM full-width at the bottom,
 * BOTTOM_CANCEL_ABLE like BOTTOM but closed by a touch outside.
 */
public enum DialogStyle {
    CENTER,
    BOTTOM,
    BOTTOM_CANCEL_ABLE;

    public void decorate(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (this == CENTER) {
            window.setGravity(Gravity.CENTER);
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(this == BOTTOM_CANCEL_ABLE);
    }
}
