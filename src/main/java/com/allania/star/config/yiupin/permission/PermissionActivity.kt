package com.allania.star.config.yiupin.permission

import android.content.Context
import android.os.Bundle
import android.view.View

import com.quanoto.modules.brick.component.BaseActivity
import app.permission.PermissionRequester
import app.permission.tip.PermissionChecker
import util.PermissionFallback

/**
 * 申请权限并回调结果的页面。
 */
class PermissionActivity : BaseActivity() {

    companion object {
        const val KEY_PERMISSION = "KEY_PERMISSIONS"

        /**
         * The explanation dialog's buttons: choice 1 opens the app settings page, and every
         * choice closes the page and returns true.
         */
        @JvmStatic
        fun handleDialogClick(activity: PermissionActivity, view: View?, which: Int, permissions: Array<String>?): Boolean {
            if (which == 1) {
                PermissionFallback.showFallback(activity)
            }
            activity.close()
            return true
        }

        /**
         * The permissions were granted: the result is reported and the page closes.
         */
        @JvmStatic
        fun handleGranted(activity: PermissionActivity, context: Context?, permissions: Array<String>?) {
            activity.notifyCallback(true)
            activity.close()
        }
    }

    /**
     * Reports the result to the shared PermissionCallbacks.callback and to the customer-service
     * SDK's SDKPermissionManager.callback. If neither is registered, nobody is waiting for the
     * result, so the page just finishes.
     */
    private fun notifyCallback(res: Boolean) {
        val sdkCallback = SDKPermissionManager.callback
        if (null != sdkCallback) {
            if (res) sdkCallback.onPermissionGranted() else sdkCallback.onPermissionDenied()
        }
        val callback = PermissionCallbacks.callback
        if (null != callback) {
            if (res) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        } else if (null == sdkCallback) {
            close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent?.getStringArrayExtra(KEY_PERMISSION)
        if (permissions == null || permissions.isEmpty()) {
            close()
            return
        }

        // On grant, the result is reported and the page closes. The third lambda handles the
        // explanation dialog: choice 1 opens the app settings page, and every choice closes this
        // page and returns true.
        PermissionRequester.requestPermissions(this, permissions, { context, granted ->
            handleGranted(this, context, granted)
        }, object : PermissionChecker {
            override fun onBeforeShowDialog() {
                notifyCallback(false)
            }
        }, { view, which, deniedPermissions ->
            handleDialogClick(this, view, which, deniedPermissions)
        })
    }

    private fun close() {
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
