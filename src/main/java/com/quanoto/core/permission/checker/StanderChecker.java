/*
 * Passes the context and all the asked permissions to an app-ops checker and returns its answer
 * unchanged.
 */
package com.quanoto.core.permission.checker;

import android.content.Context;

import com.quanoto.core.permission.result.IPermissionChecker;

import permission.check.AppOpsPermissionChecker;

/**
 * The standard check: the runtime grant and its app op.
 */
public class StanderChecker implements IPermissionChecker {

    /**
     * Made once per instance and shared by its calls.
     */
    private final AppOpsPermissionChecker mChecker = new AppOpsPermissionChecker();

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return mChecker.checkPermissions(context, permissions);
    }
}
