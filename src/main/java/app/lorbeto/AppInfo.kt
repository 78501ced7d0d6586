package app.lorbeto

import android.content.Context
import android.content.pm.PackageInfo

/**
 * This app's package information; lookups that fail give null (or "" for the name).
 */
object AppInfo {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getAppName(context: Context): String = try {
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    } catch (e: Exception) {
        ""
    }
}
