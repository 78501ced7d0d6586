/*
 * Runs permission requests for one context and one callback object. request() hands the names to
 * SinglePermissionTask or MultiplePermissionsTask on a background thread. The host Activity must
 * forward onRequestPermissionsResult and onActivityResult here, since those carry the answers
 * back. Every outcome from the tasks and from the result methods goes through
 * sendPermissionResult, which posts to the UI handler and calls the matching method on
 * permissionCallback. The explanation outcome loops back into request(true, ...) after its dialog.
 * Both the background task and the UI runnable are wrapped with mLifeful.
 */
package com.quanoto.core.permission.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.quanoto.core.async.Lifeful
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.async.LifefulThreadTask
import com.quanoto.core.permission.callback.AbsPermissionCallback
import com.quanoto.core.permission.result.IRequestPermissionsResult
import com.quanoto.core.thread.ThreadCore
import com.allania.base.dialog.KulaDialogFactory
import com.allania.star.config.yiupin.permission.PermissionActionImpl
import com.allania.star.config.yiupin.permission.PermissionTopLayer
import com.allania.star.config.yiupin.permission.PermissionTopLayerCloseAction
import com.allania.star.config.yiupin.permission.PermissionTopLayerShowAction

import java.util.Arrays

/**
 * 权限处理handler
 */
open class PermissionHandler(@JvmField val mContext: Context, @JvmField val permissionCallback: AbsPermissionCallback) : IRequestPermissionsResult {

    /**
     * Set true by both task classes when a forced request reaches the system dialog.
     */
    @JvmField
    var mShownSystemPermissionDialog = false
    /**
     * Liveness given to every posted task and result runnable.
     */
    @JvmField
    var mLifeful: Lifeful = object : Lifeful {
        override fun isAlive(): Boolean {
            // It defers to the context when the context implements Lifeful. Any other context
            // always counts as alive.
            return if (mContext is Lifeful) {
                mContext.isAlive()
            } else true
        }
    }

    /**
     * 是否需要展示权限申请原因弹窗
     *
     * @param permission The permission name
     * @return `true` 代表需要展示，否则不需要
     */
    fun isExplanationNeeded(permission: String): Boolean {
        // Always false for a non-Activity context. For an Activity, it is true when the system
        // advises showing a rationale, typically after an earlier denial without "don't ask
        // again".
        return mContext is Activity && ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the overlay settings screen, opened by SinglePermissionTask with this request code,
        // is handled here. Other request codes are ignored.
        if (requestCode == REQUEST_CODE_FOR_APPLY_SYSTEM_ALERT_PERMISSION) {
            var permission = true
            // Below Android 6.0, the overlay permission counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permission = Settings.canDrawOverlays(mContext)
            }

            if (permission) {
                // The overlay path reports GRANTED_JUST_NOW, while the runtime-dialog path reports
                // GRANTED_ALREADY.
                sendPermissionResult(PERMISSION_GRANTED_JUST_NOW, arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW))
            } else {
                sendPermissionResult(PERMISSION_DENIED_TEMPORARILY, arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW))
            }
        }
    }

    /**
     * Callback from Activity onRequestPermissionsResult()
     *
     * @param requestCode  The request code
     * @param permissions  The permission names
     * @param grantResults The permission resolutions
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // This closes the top layer that requestPermissionsInternal showed before the system
        // dialog. mPermissionAction must be a PermissionActionImpl here as well.
        if (requestCode == REQUEST_CODE_FOR_APPLY_SYSTEM_PERMISSION) {
            (permissionCallback.mPermissionAction as PermissionActionImpl).topLayer?.let { PermissionTopLayerCloseAction(it).invoke() }
            // An empty result array, as from an interrupted request, counts as not granted.
            // Otherwise every entry must be PERMISSION_GRANTED.
            val permissionGranted: Boolean = grantResults.let {
                ((it.isNotEmpty()) && it.all { result ->
                    result == PackageManager.PERMISSION_GRANTED
                })
            }
            if (permissionGranted) {
                // Success is reported with the names the system returned.
                sendPermissionResult(PERMISSION_GRANTED_ALREADY, permissions)
            } else {

                //判断这个permissions中，有多少权限在manifest声明了
                permissions.filter { permission ->
                    if (permissionExists(permission) && !PermissionChecker.hasPermission(mContext, permission)) {
                        true
                    } else {
                        false
                    }
                }.toTypedArray().let { permissionInManifest ->
                    //筛选出未授予且无需展示原因的权限
                    permissionInManifest.filter { permission ->
                        if (PermissionChecker.hasPermission(mContext, permission)) {
                            //权限已申请
                            false
                        } else {
                            // A name that is still missing and has no rationale is treated as
                            // "don't ask again". Example: CAMERA with rationale true and
                            // RECORD_AUDIO with rationale false gives [RECORD_AUDIO] and
                            // PERMANENTLY. If both have a rationale, the list is empty and both
                            // are reported as TEMPORARILY.
                            if (isExplanationNeeded(permission)) {
                                false
                            } else {
                                true
                            }
                        }
                    }.toTypedArray().let { needToShowPermission ->
                        if (needToShowPermission.isEmpty()) {
                            //Permission denied JUST NOW, it can still be requested again.
                            sendPermissionResult(PERMISSION_DENIED_TEMPORARILY, permissionInManifest)
                        } else {
                            //Permission denied permanently.
                            sendPermissionResult(PERMISSION_DENIED_PERMANENTLY, needToShowPermission)
                        }
                    }
                }

            }
        }
    }

    /**
     * 判断权限是否已在manifest中声明
     */
    fun permissionExists(permission: String): Boolean {
        // Checks the names declared through uses-permission, read from this package's PackageInfo.
        // Any exception is printed and the answer becomes false.
        try {
            val packageName = mContext.packageName
            val context: Context? = mContext

            val pm = context!!.packageManager
            val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val permissions = packageInfo.requestedPermissions
            // A package that requests no permissions has a null array, which means not declared.
            if (permissions == null) return false
            for (pi in permissions) {
                if (pi == permission) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Prepared request for permissions
     *
     * @param forcedRequest 若为false，则先检测是否需要展示原因弹窗，若需要则展示该弹窗；若为true，则直接请求系统弹窗。
     * @param permissionNames The permission names
     */
    open fun request(forcedRequest: Boolean, vararg permissionNames: String) {
        // The number of names decides the path, and no permission is checked on the calling
        // thread.
        when {
            permissionNames.isEmpty() -> {
                // No names means NO_PERMISSION_NEEDED with null, which later calls the granted
                // callback with an empty array.
                sendPermissionResult(PERMISSION_NO_PERMISSION_NEEDED, null)
            }
            permissionNames.size == 1 -> {
                val permission = permissionNames[0]
                // A single name goes to SinglePermissionTask, the only path that opens the overlay
                // settings screen.
                ThreadCore.getInstance().postBackground(LifefulThreadTask(SinglePermissionTask(this, permission, forcedRequest), mLifeful))
            }
            else -> {
                // The vararg is copied into a plain Array<String>, the type
                // MultiplePermissionsTask takes.
                val permissions = arrayOf(*permissionNames)
                ThreadCore.getInstance().postBackground(LifefulThreadTask(MultiplePermissionsTask(this, permissions, forcedRequest), mLifeful))
            }
        }
    }

    /**
     * 直接请求申请系统权限弹窗
     *
     * @param permissions The expected permissions
     */
    fun requestPermissionsInternal(permissions: Array<String>) {
        // Only an Activity can show the system dialog. Any other context yields PERMISSION_ERROR,
        // with a reason text in place of the names.
        if (mContext is Activity) {
            PermissionLog.i("onPermissionDialogResponse: ${Arrays.toString(permissions)}")
            val permissionAction = permissionCallback.mPermissionAction as PermissionActionImpl
            if (permissionAction.topLayer == null) {
                // The top layer is created once and reused across requests, and
                // onRequestPermissionsResult closes it.
                permissionAction.topLayer = PermissionTopLayer()
            }
            // The top layer is shown before the system dialog, so it sits alongside it while the
            // user decides.
            PermissionTopLayerShowAction(permissionAction.topLayer!!, mContext, permissions).invoke()

            // This request code must match the check in onRequestPermissionsResult, or the answer
            // is ignored.
            ActivityCompat.requestPermissions(mContext, permissions, REQUEST_CODE_FOR_APPLY_SYSTEM_PERMISSION)
        } else {
            sendPermissionResult(PERMISSION_ERROR, arrayOf("Context is not an instance of Activity."))
        }
    }

    /**
     * Called from background tasks and from Activity callbacks alike. Every result is posted to
     * the UI handler, so callbacks run on the main thread. If mUIHandler is null, the result is
     * dropped.
     */
    fun sendPermissionResult(resultType: Int, permissions: Array<out String>?) {

        val threadCore = ThreadCore.getInstance()
        val runnable = LifefulRunnable(Runnable {
            when (resultType) {
                PERMISSION_GRANTED_JUST_NOW -> {
                    PermissionLog.i("onPermissionGrantedJustNow: ${Arrays.toString(permissions)}")
                    val grantedCallback = permissionCallback.mGrantedCallback
                    if (grantedCallback != null) {
                        // Callers always pass a non-null array for this type.
                        grantedCallback.onPermissionGranted(mContext, permissions!!)
                    } else {
                        PermissionLog.e("No granted callback for permission result.")
                    }
                }
                PERMISSION_GRANTED_ALREADY -> {
                    //granted ever
                    try {
                        PermissionLog.i("onPermissionGrantedAlready: ${Arrays.toString(permissions)}")
                        val grantedCallback = permissionCallback.mGrantedCallback
                        if (grantedCallback != null) {
                            grantedCallback.onPermissionGranted(mContext, permissions!!)
                        } else {
                            PermissionLog.e("No granted callback for permission result.")
                        }
                    } catch (e: SecurityException) {
                        permissionCallback.onPermissionDeniedPermanently(mContext, permissions!!)
                    }
                }
                PERMISSION_DENIED_TEMPORARILY -> {
                    //denied now, ask me again
                    PermissionLog.i("onPermissionDeniedTemporarily: ${Arrays.toString(permissions)}")
                    // A temporary denial goes to onPermissionDeniedAction, because the permission
                    // can still be requested again.
                    permissionCallback.onPermissionDeniedAction(mContext, permissions!!)
                }
                PERMISSION_DENIED_PERMANENTLY -> {
                    permissionCallback.onPermissionDeniedPermanently(mContext, permissions!!)
                }
                PERMISSION_NEED_EXPLANATION -> {
                    PermissionLog.i("onPermissionNeedExplanation: ${Arrays.toString(permissions)}")
                    // An empty explanation text skips the dialog and re-requests in forced mode at
                    // once, so the tasks go straight to the system dialog.
                    if (TextUtils.isEmpty(permissionCallback.getExplanationMessage(mContext, permissions!!))) {
                        request(true, *permissions)
                    } else {
                        val permissionAction = permissionCallback.mPermissionAction
                        if (permissionAction != null) {
                            val explanationMessage = permissionCallback.getExplanationMessage(mContext, permissions)
                            // Confirming the dialog re-requests in forced mode. The tasks then
                            // skip the explanation check, so the dialog is not shown twice.
                            KulaDialogFactory.createIKnowDialog(mContext, explanationMessage) { request(true, *permissions) }.show()
                        } else {
                            // Without an action object, neither the dialog nor the callback runs,
                            // and only a log line is written.
                            PermissionLog.e("No actor for permission result.")
                        }
                    }
                }
                PERMISSION_ERROR -> {
                    // For this type, element 0 holds the reason text from
                    // requestPermissionsInternal.
                    PermissionLog.e("onPermissionRequestedError, reason=" + permissions!![0])
                }
                PERMISSION_NO_PERMISSION_NEEDED -> {
                    PermissionLog.i("onNoPermissionNeeded.")
                    val grantedCallback = permissionCallback.mGrantedCallback
                    if (grantedCallback != null) {
                        // This path always passes an empty array, because no names were requested.
                        grantedCallback.onPermissionGranted(mContext, arrayOf<String>())
                    } else {
                        PermissionLog.e("No granted callback for permission result.")
                    }
                }
            }
        }, mLifeful)
        // Even a zero delay queues the runnable, so callbacks never run synchronously inside
        // request() or the result methods.
        threadCore.mUIHandler?.postDelayed(runnable, 0L)

    }

    /**
     * The request codes tie each outgoing request to its matching result method. The result types
     * 1 to 7 are only read by sendPermissionResult.
     */
    companion object {
        internal const val REQUEST_CODE_FOR_APPLY_SYSTEM_PERMISSION = 2328
        internal const val REQUEST_CODE_FOR_APPLY_SYSTEM_ALERT_PERMISSION = 2329

        internal const val PERMISSION_GRANTED_JUST_NOW = 1
        internal const val PERMISSION_GRANTED_ALREADY = 2
        internal const val PERMISSION_DENIED_TEMPORARILY = 3
        internal const val PERMISSION_DENIED_PERMANENTLY = 4
        internal const val PERMISSION_NEED_EXPLANATION = 5
        internal const val PERMISSION_NO_PERMISSION_NEEDED = 6
        internal const val PERMISSION_ERROR = 7
    }

}
