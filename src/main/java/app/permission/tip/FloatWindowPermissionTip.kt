/*
 * Supplies floating-window permission denial text to PermissionResultHandler; here the checker and
 * interceptor may be null.
 */
package app.permission.tip

import android.content.Context
import app.permission2.PermissionRequestInterceptor
import app.permission2.PermissionResultCallback
import com.zalmefen.yiupin.R

class FloatWindowPermissionTip : PermissionResultHandler {

    constructor(callback: PermissionResultCallback, checker: PermissionChecker?, interceptor: PermissionRequestInterceptor?) : super(callback, checker, interceptor)

    /**
     * The dialog text begins with the app name read from resources, so it needs a Context, unlike
     * the short message.
     */
    override fun getDeniedDialogMessage(ctx: Context, arr: Array<String>): String = ctx.getString(R.string.app_name) + "需要使用悬浮窗权限，如无此权限，可能导致应用部分功能异常。"

    override fun getDeniedMessage(arr: Array<String>): String = "没有悬浮窗权限，可能导致应用部分功能异常"
}
