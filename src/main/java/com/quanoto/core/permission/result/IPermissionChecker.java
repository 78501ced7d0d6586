/*
 * Check shared by the standard and strict permission checkers.
 */
package com.quanoto.core.permission.result;

import android.content.Context;

public interface IPermissionChecker {
    boolean hasPermission(Context context, String... permissions);
}
