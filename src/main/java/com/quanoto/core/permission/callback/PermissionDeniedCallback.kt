/*
 * Single-method interface, so a lambda can serve as the denial callback.
 */
package com.quanoto.core.permission.callback

/**
 * 权限拒绝后的回调
 */
fun interface PermissionDeniedCallback {
    fun onPermissionDenied()

}
