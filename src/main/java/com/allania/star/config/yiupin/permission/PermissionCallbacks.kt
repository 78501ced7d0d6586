/*
 * One global slot that PermissionActivity reads to report a result; assigning a new callback
 * replaces the previous one.
 */
package com.allania.star.config.yiupin.permission

/**
 * 管理权限申请结果回调，以便在 PermissionActivity 中使用。
 */
object PermissionCallbacks {

    interface PermissionCallback {
        /**
         * 允许权限回调。
         */
        fun onGranted()

        /**
         * 拒绝权限回调。
         */
        fun onDenied()
    }

    /**
     * 当前权限申请结果的回调。
     */
    var callback: PermissionCallback? = null
}
