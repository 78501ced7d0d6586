/*
 * Supplies a fixed camera denial text for the shared settings dialog. The three callbacks pass
 * unchanged to the base handler, which decides whether the dialog appears and how its buttons
 * respond.
 */
package app.permission.tip;

import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;

/**
 * Description: 相机权限申请
 */
public final class CameraPermissionHandler extends PermissionResultHandler{
    public CameraPermissionHandler(
            PermissionResultCallback grantedCallback,
            PermissionChecker startCallback,
            PermissionRequestInterceptor resultCallback

    ) {
        super(grantedCallback, startCallback, resultCallback);
    }

    @Override
    public final String getDeniedMessage(String[] deniedPermissions) {
        return "没有相机权限，无法正常使用扫一扫、拍照等功能。";
    }
}
