/*
 * Opens the scanned text through AppRouter when the dialog's confirm button is pressed. It then
 * reports RESULT_OK and closes the activity that showed the dialog.
 */
package com.quanoto.modules.qrcode.decode;

import android.app.Activity;

import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.CommonDialog;

import app.crop.task.AppRouter;

public final class ResultConfirmListener implements CommonDialog.ClickListener {

    public final BaseActivity activity;
    public final String text;

    public ResultConfirmListener(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick() {
        new AppRouter(activity).route(text).start();
        // The result is set before finish so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
