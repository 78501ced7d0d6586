/*
 * Phone permission callback that returns fixed texts whatever permissions are passed: an
 * explanation prefixed with the app name, and a denial message for the base dialog.
 */
package com.quanoto.core.permission.callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoto.core.R;
import com.quanoto.core.permission.result.GrantedCallback;
import com.quanoto.core.permission.result.OnButtonClickListener;

public class PhonePermissionCallback extends AbsPermissionCallback {
    public PhonePermissionCallback(@Nullable GrantedCallback grantedCallback, @Nullable PermissionDeniedCallback permissionDeniedCallback, @Nullable OnButtonClickListener onButtonClickListener) {
        super(grantedCallback, permissionDeniedCallback, onButtonClickListener);
    }

    public String getExplanationMessage(@NonNull Context context, @NonNull String[] strArr) {
        // The app name comes from this module's string resources and is joined directly to the
        // sentence, with no separator.
        return context.getString(R.string.app_name) + "需要使用电话权限，如无此权限，无法确定本机设备ID及保证帐号登陆的安全性，可能导致应用退出。";
    }

    public String getDeniedMessage(@NonNull String[] strArr) {
        return "没有电话权限，无法确定本机设备ID及保证帐号登陆的安全性，可能导致应用退出";
    }
}
