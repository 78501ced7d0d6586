package com.quanoto.base.util;

import android.app.Dialog;

/**
 * Shows and dismisses dialogs, doing nothing for a null dialog or one already in that state.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showDialog(Dialog dialog) {
        show(dialog);
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }
}
