/*
 * Background step for a request with exactly one permission name. An undeclared name is reported
 * as permanently denied. SYSTEM_ALERT_WINDOW takes a separate route: below Android 6.0 it counts
 * as granted, and from 6.0 on the overlay settings screen is opened. The answer from that screen
 * arrives in PermissionHandler.onActivityResult. Any other name follows the runtime flow: already
 * held, explanation first, or straight to the system dialog through the handler.
 */
package com.quanoto.core.permission.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.quanoto.core.permission.utils.PermissionHandler.Companion.PERMISSION_DENIED_PERMANENTLY
import com.quanoto.core.permission.utils.PermissionHandler.Companion.PERMISSION_GRANTED_ALREADY
import com.quanoto.core.permission.utils.PermissionHandler.Companion.PERMISSION_NEED_EXPLANATION
import com.quanoto.core.permission.utils.PermissionHandler.Companion.REQUEST_CODE_FOR_APPLY_SYSTEM_ALERT_PERMISSION
import com.quanoto.core.thread.ThreadTask

/**
 * Built and posted by PermissionHandler.request when exactly one name is given.
 */
internal class SinglePermissionTask constructor(private val handler: PermissionHandler, private val permissionName: String, private val forcedRequest: Boolean) : ThreadTask() {

    override fun run() {
        // The manifest check comes first, so even SYSTEM_ALERT_WINDOW must be declared to get
        // anywhere.
        if (handler.permissionExists(permissionName)) {
            //manifest中声明了权限
            if (permissionName == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                // 如果Android 6.0以下,直接返回已获得权限,
                // 6.0及其以上需要申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If opening the settings screen throws, the permission is reported as
                    // permanently denied.
                    try {
                        // 打开系统权限界面时可能会出错，出错时返回拒绝结果
                        ensureSystemAlertPermissionGranted(handler.mContext)
                    } catch (ignored: Exception) {
                        // Any exception while checking or opening the settings screen becomes a
                        // permanent denial of the overlay permission.
                        handler.sendPermissionResult(PERMISSION_DENIED_PERMANENTLY, arrayOf<String>(Manifest.permission.SYSTEM_ALERT_WINDOW))
                    }
                } else {
                    // Below 6.0, the overlay permission needs no user action and is reported as
                    // already granted.
                    handler.sendPermissionResult(PERMISSION_GRANTED_ALREADY, arrayOf<String>(Manifest.permission.SYSTEM_ALERT_WINDOW))
                }
            } else {
                // A permission that is already held is reported right away, with no dialog.
                if (PermissionChecker.hasPermission(handler.mContext, permissionName)) {
                    //权限已授权,直接回调结果
                    handler.sendPermissionResult(PERMISSION_GRANTED_ALREADY, arrayOf(permissionName))
                } else {
                    //权限未授权,如果用户需要展示权限的原因,则显示,否则直接请求权限
                    if (handler.isExplanationNeeded(permissionName) && !forcedRequest) {
                        // The explanation is offered only in non-forced mode, and the handler's
                        // dialog then calls request(true, ...). For example, a first non-forced
                        // call with a rationale pending takes this path, and the forced call after
                        // it takes the else branch.
                        handler.sendPermissionResult(PERMISSION_NEED_EXPLANATION, arrayOf(permissionName))
                    } else {
                        // A non-forced request with no rationale pending also reaches the system
                        // dialog, but only forced mode sets the flag.
                        if (forcedRequest) {
                            //此种模式下，才会出现系统权限弹窗
                            handler.mShownSystemPermissionDialog = true
                        }
                        // The handler shows its top layer and asks the system with the matching
                        // request code.
                        handler.requestPermissionsInternal(arrayOf(permissionName))
                    }
                }
            }
        } else {
            /*未在manifest.xml中声明*/
            handler.sendPermissionResult(PERMISSION_DENIED_PERMANENTLY, arrayOf(permissionName))
        }
    }

    /**
     * Android 6.0+ 应用申请权限（打开系统悬浮窗设置界面）
     *
     */
    @Throws(Exception::class)
    private fun ensureSystemAlertPermissionGranted(context: Context) {
        // An overlay permission that is already granted is reported at once, and the method
        // returns without opening any screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isGranted: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(context)
            } else {
                true
            }
            if (isGranted) {
                handler.sendPermissionResult(PERMISSION_GRANTED_ALREADY, arrayOf<String>(Manifest.permission.SYSTEM_ALERT_WINDOW))
                return
            }
            // The package URI opens the overlay settings entry for this app rather than the
            // general list.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            // From an Activity, startActivityForResult brings the outcome back through the request
            // code to PermissionHandler.onActivityResult.
            if (context is Activity) {
                //noinspection deprecation
                context.startActivityForResult(intent, REQUEST_CODE_FOR_APPLY_SYSTEM_ALERT_PERMISSION)
            } else {
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and no
                // result is delivered back on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
