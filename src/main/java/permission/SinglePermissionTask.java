/*
 * Handles a request for one permission on a pool thread. An undeclared permission is reported as
 * RESULT_DENY, SYSTEM_ALERT_WINDOW goes to the overlay settings flow, and an already granted
 * permission is reported as RESULT_ALREADY. Otherwise the handler is asked for an explanation when
 * a rationale can be shown and the request is not forced; in every other case the system dialog is
 * opened.
 */
package permission;

import android.Manifest;

import app.task.PriorityRunnable;

public final class SinglePermissionTask extends PriorityRunnable {
    public final PermissionRequester requester;
    public final String permission;
    public final boolean force;


    public SinglePermissionTask(PermissionRequester requester, String permission, boolean force) {

        this.requester = requester;
        this.permission = permission;
        this.force = force;
    }

    @Override
    public final void run() {

        boolean permissionDeclared = requester.isPermissionDeclared(permission);
        if (!permissionDeclared) {
            // 申请的权限没有在配置文件中添加，结束申请
            requester.dispatchResult(PermissionRequester.RESULT_DENY, new String[]{permission});
        } else if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            // 如果是系统弹框权限的话
            PermissionRequester.requestOverlayPermission(requester);
        } else {
            boolean granted = PermissionHelper.areGranted(requester.context, permission);
            if (granted) {
                // 已经授权了
                requester.dispatchResult(PermissionRequester.RESULT_ALREADY, new String[]{permission});
            } else {
                // Forced requests skip the explanation even when a rationale could be shown.
                if (requester.shouldShowRationale(permission) && !force) {
                    // 已经申请过，并且，用户未勾选不在询问时，提醒用户
                    requester.dispatchResult(PermissionRequester.REQUEST_EXPLANATION, new String[]{permission});
                } else {
                    // 程序第一次申请权限，以及用户设置了 不在提醒 或静默申请
                    if (force) {
                        requester.forceRequest = true;
                    }
                    requester.requestPermissionsInActivity(new String[]{permission});
                }
            }
        }
    }

}
