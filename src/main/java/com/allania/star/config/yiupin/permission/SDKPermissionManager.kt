/*
 * Holds one global, nullable permission result callback; each assignment replaces the previous
 * listener.
 */
package com.allania.star.config.yiupin.permission

/**
 *
 * sdk授权管理类
 *
 */
object SDKPermissionManager {
    interface IPermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    @JvmField
    var callback:IPermissionCallback? = null
}
