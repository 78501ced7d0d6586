/*
 * Chooses once, when the class loads, which checker answers grant queries: the AppOps-based one on
 * API 23 and later, the composite one before that. areGranted treats an empty list as granted and
 * otherwise asks that checker.
 */
package permission;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.permission.CompositePermissionChecker;
import app.permission2.PermissionChecker;
import permission.check.AppOpsPermissionChecker;

/**
 * 系统权限
 */
public final class PermissionHelper {

    public static PermissionChecker checker;

    static {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checker = new AppOpsPermissionChecker();
        } else {
            checker = new CompositePermissionChecker();
        }
    }

    public static boolean areGranted(@NonNull Context context, @NonNull String... permissions) {
        if (permissions.length <= 0) {
            return true;
        }
        return checker.checkPermissions(context, permissions);
    }
}
