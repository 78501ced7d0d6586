package com.quanoto.core.permission.utils

import android.content.Context
import com.quanoto.core.permission.DoubleChecker

/**
 * Whether the permissions are really held: both the standard and the strict check must pass.
 */
object PermissionChecker {

    private val checker = DoubleChecker()

    @JvmStatic
    fun hasPermission(context: Context, vararg permissions: String): Boolean {
        return checker.hasPermission(context, *permissions)
    }
}
