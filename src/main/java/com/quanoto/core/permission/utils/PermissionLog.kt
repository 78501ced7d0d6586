/*
 * Writes permission messages to logcat at info or error level, all under the tag Permission.
 */
package com.quanoto.core.permission.utils

import android.util.Log

/**
 * Logcat output of the permission requests.
 */
object PermissionLog {

    private const val TAG = "Permission"

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
