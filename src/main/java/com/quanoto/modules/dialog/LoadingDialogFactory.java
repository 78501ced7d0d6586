/*
 * Builds, and on request shows, platform ProgressDialog spinners that neither the back key nor an
 * outside tap closes. They are not registered with DialogFactory, so its clearAll does not close
 * them.
 */
package com.quanoto.modules.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * Builds the app's indeterminate loading dialog with a message.
 */
public class LoadingDialogFactory {

    public static ProgressDialog createLoadingDialog(Context context, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * A loading dialog without message, its window moved yOffsetDp down from the centre.
     */
    public static ProgressDialog create(Context context, int yOffsetDp) {
        ProgressDialog dialog = createLoadingDialog(context, null);
        // getWindow() may return null, and then the offset is skipped.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Converts dp to pixels with the screen density; for example, 40 dp at density 2.0
            // gives y = 80, and the cast drops any fraction.
            params.y = (int) (yOffsetDp * context.getResources().getDisplayMetrics().density);
            dialog.getWindow().setAttributes(params);
        }
        return dialog;
    }

    /**
     * Builds the dialog and shows it.
     */
    public static ProgressDialog showLoading(Context context, CharSequence message) {
        ProgressDialog dialog = createLoadingDialog(context, message);
        // Any exception from show() is printed and the dialog is returned anyway, so callers
        // cannot assume it is on screen.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static ProgressDialog show(Context context, CharSequence message) {
        return showLoading(context, message);
    }
}
