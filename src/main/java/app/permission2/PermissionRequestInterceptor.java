/*
 * Called with a view, request id and permission names when permissions are requested.
 */
package app.permission2;

import android.view.View;

public interface PermissionRequestInterceptor {

    boolean onPermissionsRequested(View activity, int permissionId, String permissions[]);
}
