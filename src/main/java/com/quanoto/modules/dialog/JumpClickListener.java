package com.quanoto.modules.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanoto.modules.dialog.manager.BaseDialogManager;

import app.crop.task.AppRouter;

/**
 * Click handler of the app's dialogs. With an owner, a click closes it: a dialog manager
 * through dismissDialog, a dialog through dismiss, and a plain click listener gets the click.
 * With a jump URL, a click runs the confirming action, opens the URL and closes the dialog.
 */
public final class JumpClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object action;
    public final String jumpUrl;
    public final Context context;

    public JumpClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.action = null;
        this.jumpUrl = null;
        this.context = null;
    }

    public JumpClickListener(Object action, String jumpUrl, Context context, Dialog dialog) {
        this.owner = dialog;
        this.kind = -1;
        this.action = action;
        this.jumpUrl = jumpUrl;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (action instanceof Runnable) {
            ((Runnable) action).run();
        } else if (action instanceof BaseDialog.DialogClickListener) {
            ((BaseDialog.DialogClickListener) action).onClick();
        }
        if (context != null && !TextUtils.isEmpty(jumpUrl)) {
            new AppRouter(context).route(jumpUrl).start();
        }
        if (owner instanceof BaseDialogManager) {
            ((BaseDialogManager) owner).dismissDialog();
        } else if (owner instanceof Dialog) {
            ((Dialog) owner).dismiss();
        } else if (owner instanceof View.OnClickListener) {
            ((View.OnClickListener) owner).onClick(v);
        }
    }
}
