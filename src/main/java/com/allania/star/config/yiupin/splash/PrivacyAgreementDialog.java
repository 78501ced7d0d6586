/*
 * Lazily builds one PrivacyDialog per instance and shows it, skipping a null activity and skipping
 * the call entirely while that dialog is already on screen.
 */
package com.allania.star.config.yiupin.splash;

import android.app.Activity;

import com.quanoto.modules.dialog.manager.BaseDialogManager;

public class PrivacyAgreementDialog {
    public BaseDialogManager dialog;

    public void showDialog(Activity activity, OnDialogClickListener listener) {
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            return;
        }
        if (dialog == null) {
            // Only the first call's activity and listener are captured here; later calls reuse
            // this dialog with them. A null listener passes a null handler.
            dialog = new PrivacyDialog(activity, listener == null ? null : listener::onAction, null);
        }
        dialog.showDialog();
    }

    public interface OnDialogClickListener {
        void onAction(int actionType);
    }

}
