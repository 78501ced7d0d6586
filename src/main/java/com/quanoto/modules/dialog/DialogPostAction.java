package com.quanoto.modules.dialog;

import android.view.Gravity;

/**
 * Posted to a dialog's message view: once laid out, a message of several lines aligns left and
 * a single line is centred.
 */
public final class DialogPostAction implements Runnable {
    public final BaseDialog dialog;
    public final int kind;

    public DialogPostAction(BaseDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog.messageView == null) {
            return;
        }
        dialog.messageView.setGravity(dialog.messageView.getLineCount() > 1 ? Gravity.LEFT : Gravity.CENTER);
    }
}
