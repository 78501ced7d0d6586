/*
 * Chooses explanation and denial texts from the denied permission list, telling apart phone-state,
 * storage, or both. Both methods branch the same way and return null on an empty list, which makes
 * the base class skip its dialog.
 */
package com.quanoto.core.permission.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanoto.core.R;
import com.quanoto.core.permission.result.GrantedCallback;
import com.quanoto.core.permission.result.OnButtonClickListener;
import com.quanoto.core.permission.utils.PermissionLog;

import java.util.Arrays;

public class StorageAndPhonePermissionCallback extends AbsPermissionCallback {
    public StorageAndPhonePermissionCallback(GrantedCallback grantedCallback, PermissionDeniedCallback permissionDeniedCallback, OnButtonClickListener onButtonClickListener) {
        super(grantedCallback, permissionDeniedCallback, onButtonClickListener);
    }

    @Override
    public String getExplanationMessage(@NonNull Context context, @NonNull String[] strArr) {
        if (strArr == null || strArr.length == 0) {
            PermissionLog.e("Denied permissions are null?");
            return null;
        }
        String string = context.getString(R.string.app_name);
        // A single permission picks a specific text. For example,
        // ["android.permission.READ_EXTERNAL_STORAGE"] gives the storage text, while a lone
        // permission that no case matches leaves the switch and reaches the combined text at the
        // end.
        if (strArr.length == 1) {
        switch (strArr[0]) {
            case "android.permission.READ_PHONE_STATE":
                return string + "需要使用电话权限，如无此权限，无法确定本机设备ID及保证帐号登录的安全性，可能导致应用退出。";
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                return string + "需要使用存储权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
            }
        } else if (Arrays.asList(strArr).contains("android.permission.READ_PHONE_STATE")) {
            return string + "需要使用存储权限和电话权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        } else {
            return string + "需要使用存储权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        }
        // Reached only by a single permission that matches no switch case.
        return string + "需要使用存储权限和电话权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
    }

    public String getDeniedMessage(@NonNull String[] strArr) {
        if (strArr == null || strArr.length == 0) {
            PermissionLog.e("Denied permissions are null?");
            return null;
        } else if (strArr.length == 1) {
            switch (strArr[0]) {
                case "android.permission.READ_PHONE_STATE":
                    return "没有电话权限，无法确定本机设备ID及保证帐号登录的安全性，可能导致应用退出。";
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE":
                    return "没有存储权限，无法正常使用本应用的基本功能，可能导致应用退出";
            }
        } else if (Arrays.asList(strArr).contains("android.permission.READ_PHONE_STATE")) {
            return "没有存储权限和电话权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        } else {
            return "没有存储权限，无法正常使用本应用的基本功能，可能导致应用退出";
        }
        // Again reached only when a lone permission matches no case.
        return "没有存储权限和电话权限，无法正常使用本应用的基本功能，可能导致应用退出。";
    }
}
