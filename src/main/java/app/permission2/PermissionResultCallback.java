/*
 * Callback that takes a non-null context and a non-null array of permission names.
 */
package app.permission2;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionResultCallback {
    void onPermissionsResult(@NonNull Context activity, @NonNull String permissionId[]);
}
