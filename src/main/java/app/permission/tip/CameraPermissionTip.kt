/*
 * Supplies camera and microphone denial text to PermissionResultHandler; the short message and the
 * dialog message are identical and both say video recording will not work properly.
 */
package app.permission.tip

import android.content.Context
import app.permission2.PermissionRequestInterceptor
import app.permission2.PermissionResultCallback

class CameraPermissionTip(callback: PermissionResultCallback, checker: PermissionChecker, interceptor: PermissionRequestInterceptor) : PermissionResultHandler(callback, checker, interceptor) {

    override fun getDeniedMessage(arr: Array<String>): String = "没有相机/麦克风权限，将会导致无法正常录制视频功能"

    override fun getDeniedDialogMessage(ctx: Context, arr: Array<String>): String = "没有相机/麦克风权限，将会导致无法正常录制视频功能"
}
