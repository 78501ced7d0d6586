package com.quanoto.core.permission.checker;

import android.content.Context;

import com.quanoto.core.permission.result.IPermissionChecker;

import permission.check.ProbingPermissionChecker;

/**
 * The strict check: tries the guarded resource itself, for systems that report a grant that does
 * not hold.
 */
public class StrictChecker implements IPermissionChecker {

    private final ProbingPermissionChecker mChecker = new ProbingPermissionChecker();

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return mChecker.checkPermissions(context, permissions);
    }
}
