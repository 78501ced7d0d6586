/*
 * Acts as both the permission action and the permission target for the app's permission requests.
 * show and close drive the PermissionController tip, and onDismiss closes and drops the current
 * top layer. Two static helpers handle the buttons of the dialog shown after a permanent denial.
 * The explain and failure callbacks do nothing here.
 */
package com.allania.star.config.yiupin.permission;

import android.content.Context;
import android.view.View;

import app.util.AppHelper;
import com.quanoto.core.permission.result.OnButtonClickListener;
import com.quanoto.core.permission.result.PermissionAction;
import com.quanoto.modules.dialog.QuanotoCommonDialog;

import permission.PermissionTarget;

public class PermissionActionImpl  implements PermissionAction, PermissionTarget {
    /**
     * Set from outside this class; onDismiss closes it and clears it, so a second dismiss does
     * nothing.
     */
    public PermissionTopLayer topLayer;
    /**
     * The tip over the screen while the system asks; permission.PermissionRequester shows and closes it through this
     * action, the app's permission actor.
     */
    public final PermissionController controller = new PermissionController();

    /**
     * 永久拒绝弹窗的取消按钮：回调监听后关闭弹窗
     */
    public static void onDeniedDialogNegativeClick(OnButtonClickListener listener, String[] permissions,
            QuanotoCommonDialog dialog, View view) {
        if (listener != null) {
            // Button index 0 tells the listener the cancel button was pressed. The dialog is
            // closed whether or not a listener exists.
            listener.onClick(null, view, 0, permissions);
        }
        dialog.dismiss();
    }

    /**
     * 永久拒绝弹窗的确认按钮：无监听时跳转到应用详情设置页
     */
    public static void onDeniedDialogPositiveClick(OnButtonClickListener listener, String[] permissions,
            Context context, View view) {
        // With a listener, index 1 is reported and the listener decides what happens; without one,
        // the app's system details page opens. This method dismisses nothing.
        if (listener != null) {
            listener.onClick(null, view, 1, permissions);
        } else {
            AppHelper.startInstalledAppDetails(context);
        }
    }

    /**
     * Empty, so this action shows no explanation before a request.
     */
    @Override
    public void onPermissionExplain(Context context, final OnButtonClickListener listener, final String[] permissions) {
    }

    @Override
    public void onPermissionFailure(final Context context, final OnButtonClickListener listener, final String[] permissions) {
    }

    @Override
    public void onDismiss() {
        if(topLayer == null) {
            return;
        }
        new PermissionTopLayerCloseAction(topLayer).invoke();
        topLayer = null;
    }

    @Override
    public void show(Context context, String[] permissions) {
        controller.show(context, permissions);
    }

    @Override
    public void close() {
        controller.close();
    }
}
