package com.taobao.android.abilitykit.ability.view;

import android.content.DialogInterface;

import com.taobao.android.abilitykit.ability.AKAlertAbility$1;

public class AlertDialog$2 implements android.content.DialogInterface.OnCancelListener {

    public final IAlertResultListener val$listener;

    public AlertDialog$2(AlertDialog dialog, IAlertResultListener iAlertResultListener) {
        this.val$listener = iAlertResultListener;
    }

    /**
     * A back press or outside touch reports false, like the negative button. This only happens
     * when a cancel label was given.
     */
    public void onCancel(DialogInterface dialog) {
        if (this.val$listener != null) {
            ((AKAlertAbility$1) this.val$listener).onResult(false);
        }
    }
}
