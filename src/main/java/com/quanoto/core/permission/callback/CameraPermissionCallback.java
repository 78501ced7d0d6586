/*
 * Camera permission callback whose denied message is a fixed text that ignores the permissions
 * passed; it keeps the base class's null explanation message.
 */
package com.quanoto.core.permission.callback;

import androidx.annotation.NonNull;

import com.quanoto.core.permission.result.GrantedCallback;
import com.quanoto.core.permission.result.OnButtonClickListener;

public class CameraPermissionCallback extends AbsPermissionCallback {
    public CameraPermissionCallback(GrantedCallback grantedCallback, PermissionDeniedCallback permissionDeniedCallback, OnButtonClickListener onButtonClickListener) {
        super(grantedCallback, permissionDeniedCallback, onButtonClickListener);
    }

    @Override
    public String getDeniedMessage(@NonNull String[] strArr) {
        return "没有相机权限，无法正常使用扫一扫、拍照等功能。";
    }
}
