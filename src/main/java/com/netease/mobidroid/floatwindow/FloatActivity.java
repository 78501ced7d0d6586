/*
 * Asks the user for permission to draw over other apps through the system settings screen, and
 * reports the outcome to callers queued by checkOverlayPermission. That static method answers at
 * once when permission is already held. Otherwise it queues the caller and, for the first one,
 * starts this activity. The activity opens settings and, on return, re-reads the permission and
 * reports through grantCallback, which fans out to every queued callback and then clears the list.
 * Below Android M, onCreate starts no request.
 */
package com.netease.mobidroid.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {

    /**
     * Null means no request is in flight; non-null means callers are waiting for the current
     * result.
     */
    private static List<PermissionCallback> pendingCallbacks;
    private static PermissionCallback grantCallback;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }
    }

    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // The same request code must be matched in onActivityResult.
        startActivityForResult(intent, 756232212);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 756232212) {
            // resultCode is ignored; the permission itself is checked again after returning from
            // settings.
            if(OverlayPermissionUtil.canDrawOverlays(this)) {
                grantCallback.onGranted();
            } else {
                grantCallback.onDenied();
            }
        }

        // Finishes for any request code.
        finish();
    }

    /**
     * Static and synchronized, so callers queue on one shared list. pendingCallbacks is created
     * again after each result. This activity is therefore started only when no request is pending,
     * and later callers are only added to the list.
     */
    static synchronized void checkOverlayPermission(Context context, PermissionCallback callback) {
        // With permission already held, the callback fires immediately; nothing is queued and no
        // activity is started.
        if (OverlayPermissionUtil.hasPermission(context)) {
            callback.onGranted();
            return;
        }

        if(pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<PermissionCallback>();
            grantCallback = new PermissionCallback() {
                @Override
                public final void onGranted() {
                    for (PermissionCallback callback : pendingCallbacks) {
                        callback.onGranted();
                    }
                    // The list is reset after notifying, so each queued callback fires at most
                    // once.
                    pendingCallbacks = null;
                }

                @Override
                public final void onDenied() {
                    for (PermissionCallback callback : pendingCallbacks) {
                        callback.onDenied();
                    }
                    pendingCallbacks = null;
                }
            };
            Intent intent = new Intent(context, FloatActivity.class);
            // NEW_TASK is set because the context passed in need not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            Log.w("DA.FloatActivity", "request.....");
        }
        // The first caller is also added here, right after the activity is started and still
        // inside the class lock.
        pendingCallbacks.add(callback);
    }
}
