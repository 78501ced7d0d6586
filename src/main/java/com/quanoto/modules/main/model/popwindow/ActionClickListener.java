/*
 * Packs two unrelated click handlers behind one View.OnClickListener, chosen by the type given at
 * construction, with the three Object fields cast to whatever that branch needs. Type 0 closes the
 * shared pop-up dialog held in PopWindowHolder, logs a click and routes to the model's real-name
 * URL expecting a result. Every other type passes the denied permissions to an interceptor and
 * closes a dialog.
 */
package com.quanoto.modules.main.model.popwindow;

import android.app.Activity;
import android.view.View;

import com.quanoto.modules.authentication.model.TaxOptiModel;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;

import app.permission2.PermissionRequestInterceptor;
import app.activity.ActivityResultCallback;
import app.crop.task.AppRouter;

/**
 * type 0 requires an Activity, a TaxOptiModel and an ActivityResultCallback. Any other type
 * requires a PermissionRequestInterceptor, a String[] and a QuanotoDialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object data;
    public final Object dialog;
    public final int type;

    public ActionClickListener(Object owner, Object data, Object dialog, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (type) {
            case 0:
                Activity activity = (Activity) owner;
                TaxOptiModel taxOptiModel = (TaxOptiModel) data;
                // A mismatch between type and argument types fails here with ClassCastException,
                // and only when the view is clicked.
                ActivityResultCallback activityResultCallback = (ActivityResultCallback) dialog;

                // PopWindowHolder.dialog must already be set; it is dismissed before tracking and
                // navigation.
                PopWindowHolder.dialog.dismiss();

                UTTrackHelper.trackClick(activity, "settlement_dialog", "dialog_button", null,null);
                new AppRouter(activity).route(taxOptiModel.realNameUrl).startForResult(activityResultCallback);
                break;
            default:
                PermissionRequestInterceptor interceptor = (PermissionRequestInterceptor) owner;
                String[] deniedPermissions = (String[]) data;
                // In this branch the third argument must be a CommonDialog.
                CommonDialog mDialog = (CommonDialog) dialog;

                // A null interceptor only skips the permission callback; the dialog still closes.
                if (interceptor != null)
                    interceptor.onPermissionsRequested(clickedView, 0, deniedPermissions);

                mDialog.dismiss();
        }
    }

}
