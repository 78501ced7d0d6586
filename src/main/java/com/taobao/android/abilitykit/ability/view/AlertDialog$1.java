package com.taobao.android.abilitykit.ability.view;

import android.content.DialogInterface;

import com.taobao.android.abilitykit.ability.AKAlertAbility$1;

public class AlertDialog$1 implements android.content.DialogInterface.OnClickListener {

    public final IAlertResultListener val$listener;

    public AlertDialog$1(AlertDialog dialog, IAlertResultListener iAlertResultListener) {
        this.val$listener = iAlertResultListener;
    }

    /**
     * The negative button reports false. The listener must be an AKAlertAbility$1, because it is
     * cast before onResult is called.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (this.val$listener != null) {
            ((AKAlertAbility$1) this.val$listener).onResult(false);
        }
    }
}
