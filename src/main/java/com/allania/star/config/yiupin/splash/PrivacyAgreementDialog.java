package com.allania.star.config.yiupin.splash;

import android.app.Activity;

import com.quanoto.modules.dialog.manager.BaseDialogControl;

public class PrivacyAgreementDialog {
    public BaseDialogControl dialog;

    /**
     * Creates the dialog once and reuses it; later calls ignore their activity and listener, and
     * do nothing while it is showing.
     */
    public void showDialog(Activity activity, OnDialogClickListener listener) {
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.dialog != null && dialog.dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new PrivacyDialog(activity, listener, null);
        }
        dialog.showDialog();
    }

    public interface OnDialogClickListener {
        void onAction(int actionType);
    }

}
