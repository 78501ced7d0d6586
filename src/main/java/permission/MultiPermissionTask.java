/*
 * Decides, on a pool thread, how to handle a request for several permissions at once. It keeps
 * only permissions that the manifest declares and the checker reports as not granted; if none
 * remain, the whole input is reported as already granted. SYSTEM_ALERT_WINDOW is then dropped from
 * this request, since only SinglePermissionTask passes it to requestOverlayPermission. A forced
 * request goes straight to the activity, while an unforced one first asks the result handler for
 * an explanation if any remaining permission can still show a rationale.
 */
package permission;

import android.Manifest;

import app.task.PriorityRunnable;

import java.util.ArrayList;

public final class MultiPermissionTask extends PriorityRunnable {
    public final PermissionRequester requester;
    public final String[] permissions;
    public final boolean force;

    public MultiPermissionTask(PermissionRequester requester, String[] permissions, boolean force) {

        this.requester = requester;
        this.permissions = permissions;
        this.force = force;
    }

    @Override
    public final void run() {
        // 筛选出Manifest中已经注册过，并且尚未被获取到权限的权限
        ArrayList<String> permissionsNotGranted = new ArrayList<>();
        for (String permission : permissions) {
            boolean permissionDeclared = requester.isPermissionDeclared(permission);
            // Undeclared permissions are neither counted as missing nor requested, so a request
            // made only of undeclared permissions ends as RESULT_ALREADY.
            boolean granted = permissionDeclared && PermissionHelper.areGranted(requester.context, permission);
            if (permissionDeclared && !granted) {
                permissionsNotGranted.add(permission);
            }
        }
        // 如果已经获取到Manifest注册过的所有权限，回调授权成功
        if (permissionsNotGranted.isEmpty()) {
            // The original array is reported, including any undeclared entries.
            requester.dispatchResult(PermissionRequester.RESULT_ALREADY, permissions);
            return;
        }
        // 如果包含系统弹框权限的话
        if (permissionsNotGranted.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            // 移除该权限，不在当前流程走申请
            permissionsNotGranted.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        if (force) {
            // 设置强制申请
            requester.forceRequest = true;
            // Example: with CAMERA not granted, READ_CONTACTS granted and force true, forceRequest
            // is set and only CAMERA reaches the system dialog.
            requester.requestPermissionsInActivity(permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]));
            return;
        }
        // 筛选权限中需要显示权限说明的权限
        ArrayList<String> permissionsNeedExplanation = new ArrayList<>();
        // If any permission still needs an explanation, all missing ones are reported, so the
        // request after the explanation asks for every one of them.
        for (String permission : permissionsNotGranted) {
            boolean explain = !PermissionHelper.areGranted(requester.context, permission)
                    && requester.shouldShowRationale(permission);
            if (explain) {
                permissionsNeedExplanation.add(permission);
            }
        }
        if (!permissionsNeedExplanation.isEmpty()) {
            // 如果存在需要显示权限说明的权限，回调需要显示说明
            requester.dispatchResult(PermissionRequester.REQUEST_EXPLANATION, permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]));
        } else {
            // 直接向系统申请权限
            requester.requestPermissionsInActivity(permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]));
        }
    }
}
