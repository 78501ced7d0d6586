/*
 * Grants permissions only when both the standard checker and the strict checker report them as
 * granted.
 */
package com.quanoto.core.permission;

import android.content.Context;

import com.quanoto.core.permission.checker.StanderChecker;
import com.quanoto.core.permission.checker.StrictChecker;
import com.quanoto.core.permission.result.IPermissionChecker;

/**
 * DoubleCheck的检查器，标准检测和严格检测同时存在。
 */
public class DoubleChecker implements IPermissionChecker {

    public StrictChecker STRICK_CHECKER = new StrictChecker();
    public StanderChecker STANDER_CHECKER = new StanderChecker();

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // && short-circuits, so the strict check runs only after the standard check passes, and a
        // false from either check denies.
        return STANDER_CHECKER.hasPermission(context, permissions) && STRICK_CHECKER.hasPermission(context, permissions);
    }
}
