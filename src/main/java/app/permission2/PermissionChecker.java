/*
 * Asks whether the listed permissions are granted for the given context.
 */
package app.permission2;

import android.content.Context;

public interface PermissionChecker {
    boolean checkPermissions(Context context, String... permissions);
}
