package com.quanoto.core.permission.result;

import android.content.Context;

/**
 * What the app shows around a permission request: the reason, the failure and the end.
 */
public interface PermissionAction {
    void onPermissionExplain(Context context, OnButtonClickListener listener, String[] permissions);

    void onPermissionFailure(Context context, OnButtonClickListener listener, String[] permissions);

    void onDismiss();
}
