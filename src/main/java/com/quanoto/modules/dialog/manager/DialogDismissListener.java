/*
 * Forwards every dismissal of the dialog it is attached to to its owning BaseDialogManager through
 * notifyDismissed.
 */
package com.quanoto.modules.dialog.manager;

import android.content.DialogInterface;

/**
 * 弹窗关闭时通知管理器
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final BaseDialogManager owner;

    public DialogDismissListener(BaseDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.notifyDismissed();
    }
}
