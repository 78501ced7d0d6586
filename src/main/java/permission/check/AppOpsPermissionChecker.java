/*
 * Reports whether every requested permission is granted by checking the runtime grant for this
 * process and, where the permission maps to an app op, noting that op and requiring MODE_ALLOWED.
 * That way a permission turned off through app ops still counts as missing. A null context, an
 * empty list or an API level below 23 gives true, and the first failing permission ends the loop
 * with false.
 */
package permission.check;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import app.permission2.PermissionChecker;

public final class AppOpsPermissionChecker implements PermissionChecker {

    @Override
    public final boolean checkPermissions(@NonNull Context context, @NonNull String... permissions) {
        if (context == null || permissions.length == 0) {
            return true;
        }
        List<String> permissionList = Arrays.asList(permissions);
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        if (null == permissionList || permissionList.size() == 0) {
            return true;
        }
        for (String permission : permissionList) {
            // A result of -1 (denied) fails at once, before any app op is looked at.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == -1) {
                return false;
            }
            String op = AppOpsManager.permissionToOp(permission);
            // A permission without an app op skips the app op check.
            if (TextUtils.isEmpty(op)) {
                continue;
            }
            AppOpsManager manager = context.getSystemService(AppOpsManager.class);
            int result = manager.noteProxyOp(op, context.getPackageName());
            if (result != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }
}
