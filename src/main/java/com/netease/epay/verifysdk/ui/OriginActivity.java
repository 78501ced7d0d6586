/*
 * Host activity that starts a verification flow from intent extras. onCreate first fills the
 * process-wide SdkGlobals with security, app and device details, then reads the bundle and builds
 * a VerifyResultListener whose outcome is tracked and ends the activity. start is called only when
 * that listener exists, and needLoading picks between the loading layout and a blank view.
 */
package com.netease.epay.verifysdk.ui;

import android.os.Bundle;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.epay.verifysdk.R;
import com.netease.epay.verifysdk.data.SdkGlobals;
import com.netease.epay.verifysdk.core.CallBackHolder;
import com.netease.epay.verifysdk.core.track.EventTracker;
import com.netease.epay.verifysdk.event.VerifyResultListener;
import com.netease.epay.verifysdk.event.VerifyTrackEvent;
import com.netease.epay.verifysdk.util.AppUtil;
import com.netease.mobsecurity.interfacejni.SecruityInfo;

import org.json.JSONObject;

public class OriginActivity extends BaseActivity {

    VerifyResultListener callback;

    private boolean needLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSecurityInfo();
        parseIntentExtras();
        // callback is null only when there is no intent; the activity then finishes and tracks
        // code -101.
        if (callback != null) {
            callback.start();
            if (needLoading) {
                setContentView(R.layout.epayverify_actv_origin);
            } else {
                setContentView(new View(OriginActivity.this));
            }
        } else {
            finish();
            EventTracker.getTracker(VerifyTrackEvent.class).track("-101", "SDK内部出现错误退出");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void parseIntentExtras() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("SDK_ACTIVITY_BUNDLE");
            // Without a bundle, needLoading keeps its field default of false and a blank view is
            // shown. The true default applies only when a bundle exists but lacks the key.
            if (bundle != null) {
                SdkGlobals.platformId = bundle.getString("platformId");
                SdkGlobals.verifyToken = bundle.getString("verifyToken");
                needLoading = bundle.getBoolean("needLoading", true);
            }


            callback = new VerifyResultListener(this, bundle) {
                @Override
                public void onSuccess() {
                    EventTracker.getTracker(VerifyTrackEvent.class).track("000000", null);
                    // Only success clears the stored callback; failure just tracks and finishes.
                    CallBackHolder.clear();
                    OriginActivity.this.finish();
                }

                @Override
                public void onFail(String code, String message) {
                    EventTracker.getTracker(VerifyTrackEvent.class).track(code, message);
                    OriginActivity.this.finish();
                }
            };

        }
    }

    private void initSecurityInfo() {
        // Both values are fetched again if either one is missing. Each fetch has its own try, so
        // one failing does not stop the other.
        if (SdkGlobals.secInfo == null || SdkGlobals.uuid == null) {
            SecruityInfo secruityInfo = new SecruityInfo(getApplicationContext());
            try {
                SdkGlobals.secInfo = new JSONObject(secruityInfo.getSecInfo());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                SdkGlobals.uuid = secruityInfo.getUUID(101);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Set on every creation, while appInfo and deviceInfo below are computed once and kept in
        // the static fields.
        SdkGlobals.packageName = getPackageName();
        if (SdkGlobals.appInfo == null) {
            SdkGlobals.appInfo = AppUtil.getAppInfo(this);
        }

        if (SdkGlobals.deviceInfo == null) {
            SdkGlobals.deviceInfo = AppUtil.getDeviceInfo(this);
        }
    }


}
