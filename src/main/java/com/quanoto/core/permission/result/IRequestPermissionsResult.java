package com.quanoto.core.permission.result;

import android.content.Intent;

/**
 * Receives the activity's permission and settings-screen results for one request.
 */
public interface IRequestPermissionsResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
