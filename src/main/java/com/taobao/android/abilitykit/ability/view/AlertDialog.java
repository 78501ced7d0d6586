/*
 * Builds, but does not show, a light-themed system alert dialog and reports the user's choice to
 * an IAlertResultListener: confirm reports true, while the cancel button or a cancel dismissal
 * reports false. Construction stops early when the activity is null or the message is empty,
 * leaving both fields null, so callers need to check mDialog before showing it.
 */
package com.taobao.android.abilitykit.ability.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.taobao.android.abilitykit.R;
import com.taobao.android.abilitykit.ability.AKAlertAbility$1;

public class AlertDialog {

    public Activity activity;
    public android.app.AlertDialog mDialog;

    public AlertDialog(Activity activity, final IAlertResultListener listener, String title, String message, String cancelText, String confirmText){
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }

        this.activity = activity;

        // The confirm button always exists; an empty confirmText falls back to the
        // ak_alert_confirm string resource.
        String defaultPositiveBtnText = activity.getString(R.string.ak_alert_confirm);
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }
        if (!TextUtils.isEmpty(cancelText))//如果label为空不显示取消按钮
            dialogBuilder.setNegativeButton(cancelText, new NegativeClickListener(this, listener));
        // Cancelability follows cancelText: with no cancel label the dialog has only a confirm
        // button and setCancelable(false) blocks back-key dismissal, so the user must confirm.
        dialogBuilder.setPositiveButton(TextUtils.isEmpty(confirmText) ? defaultPositiveBtnText : confirmText, new PositiveClickListener(this, listener))
                .setCancelable(!TextUtils.isEmpty(cancelText))
                .setOnCancelListener(new CancelListener(this, listener));

        mDialog = dialogBuilder.create();
    }

    /**
     * Each listener class requires its IAlertResultListener to be an AKAlertAbility$1, since it
     * casts to that before calling onResult; a null listener is ignored.
     */
    public static class NegativeClickListener implements android.content.DialogInterface.OnClickListener {

        public final IAlertResultListener val$listener;

        public NegativeClickListener(AlertDialog dialog, IAlertResultListener iAlertResultListener) {
            this.val$listener = iAlertResultListener;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (this.val$listener != null) {
                ((AKAlertAbility$1) this.val$listener).onResult(false);
            }
        }
    }

    /**
     * Fires when the user cancels the dialog instead of pressing a button, which is possible only
     * when cancelText was non-empty.
     */
    public static class CancelListener implements android.content.DialogInterface.OnCancelListener {

        public final IAlertResultListener val$listener;

        public CancelListener(AlertDialog dialog, IAlertResultListener iAlertResultListener) {
            this.val$listener = iAlertResultListener;
        }

        public void onCancel(DialogInterface dialog) {
            if (this.val$listener != null) {
                ((AKAlertAbility$1) this.val$listener).onResult(false);
            }
        }
    }

    public static class PositiveClickListener implements android.content.DialogInterface.OnClickListener {

        public final IAlertResultListener val$listener;

        public PositiveClickListener(AlertDialog dialog, IAlertResultListener iAlertResultListener) {
            this.val$listener = iAlertResultListener;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (this.val$listener != null) {
                ((AKAlertAbility$1) this.val$listener).onResult(true);
            }
        }
    }
}
