/*
 * Background step for a request with two or more permission names. It first keeps only names that
 * are declared in the manifest and not yet held. If none remain, it reports success for the
 * original list. Otherwise it drops SYSTEM_ALERT_WINDOW, which is not asked for through the
 * runtime dialog, and then picks a path. It either goes straight to the system dialog, or routes
 * the remaining names through the handler's explanation step, which later calls request(true, ...)
 * again.
 */
package com.quanoto.core.permission.utils

import android.Manifest

import com.quanoto.core.permission.utils.PermissionHandler.Companion.PERMISSION_GRANTED_ALREADY
import com.quanoto.core.permission.utils.PermissionHandler.Companion.PERMISSION_NEED_EXPLANATION
import com.quanoto.core.thread.ThreadTask

/**
 * Built and posted by PermissionHandler.request for two or more names. run() executes on a
 * background thread, and every outcome goes back through the handler.
 */
internal class MultiplePermissionsTask constructor(private val handler: PermissionHandler, private val permissionNames: Array<String>, private val forcedRequest: Boolean) : ThreadTask() {


    override fun run() {
        /** 筛选出已在manifest声明申请的权限, 且当前并未赋有权限 */
        //判断这个permissions中，有多少权限在manifest声明了
        permissionNames.filter { permission ->
            if (handler.permissionExists(permission) && !PermissionChecker.hasPermission(handler.mContext, permission)) {
                // A name passes only if it is declared in the manifest and not currently granted.
                // Undeclared names are silently dropped.
                true
            } else {
                false
            }
        }.toMutableList().let { permissionInManifest ->

            /***如果未申请任一权限，则回调授权成功 */
            if (permissionInManifest.isEmpty()) {
                // The original array is reported, undeclared names included. For example, with
                // [CAMERA, X], CAMERA held and X undeclared, the granted callback receives both
                // names.
                handler.sendPermissionResult(PERMISSION_GRANTED_ALREADY, permissionNames)
            } else {

                // The overlay permission is granted from a settings screen rather than the runtime
                // dialog, so it is taken out of the system request list.
                if (permissionInManifest.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    //如果权限组中包含了悬浮窗权限,则不向系统请求这个权限
                    permissionInManifest.remove(Manifest.permission.SYSTEM_ALERT_WINDOW)
                }

                // Forced mode skips explanations entirely. The explanation dialog re-enters
                // through request(true, ...) with all the names it was given.
                if (forcedRequest) {
                    // The handler flag records that a forced request went to the system dialog.
                    handler.mShownSystemPermissionDialog = true
                    /***强制弹系统弹窗申请权限 */
                    handler.requestPermissionsInternal(permissionInManifest.toTypedArray())
                } else {
                    //权限未授权,如果用户需要展示权限的原因,则显示,否则直接请求权限
                    permissionInManifest.filter { permission ->
                        if (!PermissionChecker.hasPermission(handler.mContext, permission) && handler.isExplanationNeeded(permission)) {
                            //当前没有赋权,且系统建议展示该权限的原因
                            true
                        } else {
                            // The filtered result is only checked for emptiness. If any name has a
                            // rationale, the explanation step gets the whole remaining list, so
                            // the later forced request asks for all of them.
                            false
                        }
                    }.toTypedArray()
                            .let { needExplanationPermissions ->
                                if (needExplanationPermissions.isNotEmpty()) {
                                    /***存在某一个或某几个权限需要展示原因，则先为指定权限弹原因 */
                                    handler.sendPermissionResult(PERMISSION_NEED_EXPLANATION, permissionInManifest.toTypedArray())
                                } else {
                                    /***无原因弹窗，直接弹系统权限 */
                                    handler.let {
                                        // No remaining name has a rationale, so the system dialog
                                        // is asked for the whole remaining list at once.
                                        handler.requestPermissionsInternal(permissionInManifest.toTypedArray())
                                    }

                                }
                            }
                }
            }
        }
    }


}
