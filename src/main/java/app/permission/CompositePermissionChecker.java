package app.permission;

import android.content.Context;

import app.permission2.PermissionChecker;
import permission.check.AppOpsPermissionChecker;
import permission.check.ProbingPermissionChecker;

/**
 * Combines both ProbingPermissionChecker and AppOpsPermissionChecker.
 *
 */
public final class CompositePermissionChecker implements PermissionChecker {

    public ProbingPermissionChecker secondaryChecker = new ProbingPermissionChecker();
    public AppOpsPermissionChecker primaryChecker = new AppOpsPermissionChecker();

    /**
     * checks <code>permissions</code> are granted or not.
     *
     * @param context to check permissions
     * @param permissions list of string permissions to be checked if granted
     * @return <code>true</code> if all permissions are granted else return <code>false</code>
     */
    @Override
    public final boolean checkPermissions(final Context context, final String... permissions) {
        // Short-circuit order: the probing checker runs only after the app-ops checker reports
        // granted, so a denial there skips probing. Both must pass for true.
        return primaryChecker.checkPermissions(context,permissions) &&  secondaryChecker.checkPermissions(context,permissions);
    }
}
