/*
 * Checks each permission by asking the context whether the current process id and user id hold it,
 * so the answer concerns this app alone.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Whether this app holds a permission, checked against the current process.
 */
object PermissionTool {
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasIMEI(context: Context): Boolean = checkPermission(context, "android.permission.READ_PHONE_STATE")

    /**
     * Either location permission counts, so an app granted only coarse location still gets true.
     */
    @JvmStatic
    fun hasGps(context: Context): Boolean =
        checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
            checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
}
