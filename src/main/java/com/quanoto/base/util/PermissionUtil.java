package com.quanoto.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.share.AppContextHolder;

/**
 * Permission checks against the application, for callers that have no context at hand.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Whether the app holds the permission; false before the application is created.
     */
    public static boolean hasPermission(String permission) {
        Context context = AppContextHolder.sApplication;
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
