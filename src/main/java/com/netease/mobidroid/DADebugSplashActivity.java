/*
 * A pass-through activity opened with a URI whose "type" query parameter picks the action. "log"
 * starts remote debugging with the "token" parameter and sets log upload from "upload". "abtest"
 * opens the screen sharer and waits for a grant callback. Any other or missing type just reopens
 * the app. Every path except "abtest" finishes at once, first launching the app's launch activity
 * with the same URI when few enough activities have been created.
 */
package com.netease.mobidroid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mobidroid.log.DALog;

public class DADebugSplashActivity extends Activity {

    private final static String TAG = "DADebugSplashActivity";

    private final static String PARAM_TYPE = "type";
    private final static String PARAM_TOKEN = "token";
    private final static String PARAM_UPLOAD = "upload";

    private final static String VALUE_LOG = "log";
    private final static String VALUE_ABTEST = "abtest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            DALog.error("DA.RemoteDebug", "Cannot start remote debug; because intent is empty.");
            finish();
            return;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            // With no URI there is nothing to configure, so the app is only reopened.
            openTargetAndFinish(intent.getData(), 1);
            return;
        }

        String type = uri.getQueryParameter(PARAM_TYPE);
        if (TextUtils.isEmpty(type)) {
            openTargetAndFinish(intent.getData(), 1);
            return;
        }

        // Only "log" continues below. "abtest" branches to screen sharing, and any other value
        // just reopens the app.
        if (!VALUE_LOG.equals(type)) {
            if (VALUE_ABTEST.equals(type)) {
                startScreenShare(uri);
                return;
            } else {
                openTargetAndFinish(intent.getData(), 1);
                return;
            }
        }

        startRemoteDebug(uri.getQueryParameter(PARAM_TOKEN));
        // "upload" defaults to false when absent.
        boolean sync = uri.getBooleanQueryParameter(PARAM_UPLOAD, false);
        RemoteDebugManager.getInstance().setLogUploadEnabled(sync);
        openTargetAndFinish(intent.getData(), 1);
    }

    private void openTargetAndFinish(Uri data, int activityCount) {
        // Launches only when the tracker's created-activity count is at most activityCount. For
        // example, with a threshold of 1, a count of 1 launches the app and a count of 3 only
        // finishes this activity.
        if (DATracker.getInstance().getCreateActivityCount() <= activityCount) {
            launchApp(data);
        }
        finish();
    }

    private void startRemoteDebug(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (RemoteDebugManager.getInstance().isRemoteDebugEnabled()) {
                RemoteDebugManager.getInstance().startRemoteDebug(token);
            } else {
                DALog.error("DA.RemoteDebug", "Cannot start remote debug; because remote debug is not enabled. Please call " +
                        "\"DATracker.getInstance().enableRemoteDebug(true)\" first.");
            }
        } else {
            DALog.error("DA.RemoteDebug", "Cannot start remote debug; because token is empty.");
        }
    }

    private void launchApp(Uri data) {
        try {
            // The app's launch intent carries the incoming URI along. Any exception is printed and
            // the activity still finishes.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getAppPackageName());
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private String getAppPackageName() {
        try {
            // Returns null if the package lookup throws.
            return getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    private void startScreenShare(final Uri uri) {
        // Registered before the sharer starts, so the grant reaches this activity. The grant path
        // passes 2, allowing one more created activity than the other paths before the app is
        // relaunched.
        RemoteDebugManager.getInstance().setOnScreenShotGrantListener(new DATracker.OnScreenShotGrantListener() {
            @Override
            public void onGrant() {
                openTargetAndFinish(uri, 2);
            }
        });
        // This activity stays open here and finishes only when onGrant calls openTargetAndFinish.
        Intent intent = new Intent(this, DAScreenSharer.class);
        intent.setData(uri);
        startActivity(intent);
    }
}
