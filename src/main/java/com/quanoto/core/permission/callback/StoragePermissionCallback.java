/*
 * Storage permission callback that returns fixed texts for any permission array: an explanation
 * prefixed with the app name, and the denial message shown in the base class's settings dialog.
 */
package com.quanoto.core.permission.callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoto.core.R;
import com.quanoto.core.permission.result.GrantedCallback;
import com.quanoto.core.permission.result.OnButtonClickListener;

public class StoragePermissionCallback extends AbsPermissionCallback {
    public StoragePermissionCallback(@Nullable GrantedCallback grantedCallback, @Nullable PermissionDeniedCallback permissionDeniedCallback, @Nullable OnButtonClickListener onButtonClickListener) {
        super(grantedCallback, permissionDeniedCallback, onButtonClickListener);
    }

    public String getExplanationMessage(@NonNull Context context, @NonNull String[] strArr) {
        // The app name is read from this module's resources on each call, so it follows the
        // current configuration's app_name value.
        return context.getString(R.string.app_name) + "需要使用存储权限，如无此权限，无法正常使用本应用的基本功能，可能导致退出应用。";
    }

    public String getDeniedMessage(@NonNull String[] strArr) {
        return "没有存储权限，无法正常使用本应用的基本功能，可能导致应用退出";
    }
}
