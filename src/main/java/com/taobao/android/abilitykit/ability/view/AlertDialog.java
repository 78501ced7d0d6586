package com.taobao.android.abilitykit.ability.view;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.android.abilitykit.R;

public class AlertDialog {

    public Activity activity;
    public android.app.AlertDialog mDialog;

    /**
     * The constructor returns early if activity is null or message is empty, leaving activity and
     * mDialog null. Callers must check mDialog, which is created here but not shown.
     */
    public AlertDialog(Activity activity, final IAlertResultListener listener, String title, String message, String cancelText, String confirmText){
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }

        this.activity = activity;

        String defaultPositiveBtnText = activity.getString(R.string.ak_alert_confirm);
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }
        if (!TextUtils.isEmpty(cancelText))//如果label为空不显示取消按钮
            dialogBuilder.setNegativeButton(cancelText, new AlertDialog$1(this, listener));
        // Falls back to the ak_alert_confirm text. The dialog is cancellable only when a cancel
        // button exists.
        dialogBuilder.setPositiveButton(TextUtils.isEmpty(confirmText) ? defaultPositiveBtnText : confirmText, new AlertDialog$3(this, listener))
                .setCancelable(!TextUtils.isEmpty(cancelText))
                .setOnCancelListener(new AlertDialog$2(this, listener));

        mDialog = dialogBuilder.create();
    }


}
