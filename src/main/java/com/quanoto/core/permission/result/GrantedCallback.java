package com.quanoto.core.permission.result;

import android.content.Context;

/**
 * Called on the UI thread once every requested permission is held.
 */
public interface GrantedCallback {
    void onPermissionGranted(Context context, String[] permissions);
}
