/*
 * Entry activity for launches from outside the app, such as links and pushed messages. The static
 * launchers build intents that carry an entry type, or a URL, message id and type.
 * canCheckPermission blocks the base permission flow until the privacy agreement is accepted.
 * After that, onCreateAfterPermissionGranted routes by login state and intent contents. Every new
 * screen starts from replaceContext, which is the top activity that is not this one. The activity
 * then reports fingerprint and track data from the link with the device's Wi-Fi MAC address, and
 * closeSelf schedules a delayed ViewRunnable on mHandler that onDestroy cancels.
 */
package com.quanoto.modules.boot.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ext.ViewRunnable;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.net.JsonResponseParser;
import com.quanoto.modules.net.JsonCallbackAdapter;
import com.quanoto.modules.net.LegacyHttpClient;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.allania.base.app.BaseStartActivity;
import com.allania.star.config.yiupin.splash.KulaSplashActivity;
import com.allania.star.config.yiupin.splash.AgreementDialogHelper;
import com.allania.star.login.ui.LoginActivity;
import com.allania.star.sdk.webview.utils.WebViewUtils;

import app.util.DebugLog;
import app.util.ActivityStack;
import app.util2.CommonUtils;
import app.util.StringUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.net.DefaultActivityInterceptor;

import app.share.AppContextHolder;

import app.init.FingerprintUploadCallback;

import app.launch.LaunchCallback;

import service.ServiceRouter;

import app.collection.CollectionUtils;

import login2.UserSession;

import app.links.UrlRouter;

public class OuterStartAppActivity extends BaseStartActivity {
    private static final String TAG = "OuterStartAppActivity";
    private static final String INTENT_INT_ENTRY_TYPE = "entry_type";
    private Handler mHandler;
    private AgreementDialogHelper agreementDialog;

    public static void launchActivity(Context context) {
        try {
            Intent intent = new Intent(context, OuterStartAppActivity.class);
            // A non-Activity context has no task to join, so startActivity needs NEW_TASK there.
            // The same reason applies to the other launchers.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchActivity(Context context, int entryType) {
        try {
            Intent intent = new Intent(context, OuterStartAppActivity.class);
            intent.putExtra(INTENT_INT_ENTRY_TYPE, entryType);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchActivity(final Context context, final String url, final String msgId, int type) {
        try {
            Intent intent = createIntent(context, url, msgId, type, false);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL becomes the intent data, which onCreateAfterPermissionGranted reads back. When
     * isVintage is set, the message id is also stored under an extra key of its own.
     */
    public static Intent createIntent(final Context context, final String url, String msgId, int type, boolean isVintage) {
        Log.i(TAG, "createIntent: msgId = " + msgId);
        Intent intent = new Intent(context, OuterStartAppActivity.class);
        final Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (isVintage) {
            intent.putExtra("AliAgooMsgID", msgId);
        }
        intent.putExtra("msgId", msgId);
        intent.putExtra("type", type);
        return intent;
    }

    private static String getLaunchAppTarget(String url) {
        return UrlRouter.decodeQueryParam(url, "launchAppTarget");
    }

    @Override
    public void onCreateWithoutPermission(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_outer_start_app);
        // When push opening is disabled, the activity finishes straight away.
        if (!BaseActivity.sCanOpenPush) {
            finish();
        }
    }

    @Override
    public boolean canCheckPermission() {
        if (CommonUtils.isPrivacyAgreed()) {
            return super.canCheckPermission();
        } else {
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialogHelper();
            }
            // Only a result of 1 restarts the permission check. Any other result leaves the flow
            // stopped, because false has already been returned.
            agreementDialog.show(this, result -> {
                if (1 == result) {
                    checkPermission();
                }
            });
            return false;
        }
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    @Override
    public void onCreateAfterPermissionGranted() {
        Intent intent = getIntent();
        // 是否已经登录
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken()) && UserSession.getInstance().isLoggedIn()) {
            // MIN_VALUE marks an absent extra, so 0 and every other int stay usable as entry
            // types. Only the two-argument launcher sets this extra.
            int intExtra = intent.getIntExtra(INTENT_INT_ENTRY_TYPE, Integer.MIN_VALUE);
            if (Integer.MIN_VALUE != intExtra) {
                ServiceRouter.getService(LaunchCallback.class).jumpToPage(replaceContext(this), intExtra);
            } else {
                Uri outer = intent.getData();
                if (outer != null) {
                    DebugLog.logInfo("Outer url=" + outer);
                    String url = outer.toString();
                    String launchTarget = getLaunchAppTarget(url);
                    // Before routing, the first splash activity below the top is finished.
                    clearActivityTops();
                    String msgId = getIntent().getStringExtra("msgId");
                    int type = getIntent().getIntExtra("type", -1);
                    // A message with a non-blank msgId and type 1 always opens page 0, whatever
                    // the URL says. launchTarget is still passed to getFinger.
                    if (StringUtils.isNotBlank(msgId) && 1 == type) {
                        ServiceRouter.getService(LaunchCallback.class).jumpToPage(replaceContext(this), 0);
                    } else {
                        // Only a whitelisted launchAppTarget is opened directly. Any other target
                        // falls back to MainActivity.
                        if (WebViewUtils.isHostInWhiteList(launchTarget)) {
                            startInternal(replaceContext(this), launchTarget, new DefaultActivityInterceptor());
                        } else {
                            startActivity(new Intent(replaceContext(this), MainActivity.class));
                        }
                    }
                    getFinger(launchTarget);
                } else {
                    startActivity(new Intent(replaceContext(this), MainActivity.class));
                }
            }
        } else {
            Intent i = new Intent(replaceContext(this), LoginActivity.class);
            // 清空任务栈后再打开登录页
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        // This runs after every branch, so the activity is always scheduled for the delayed
        // runnable.
        closeSelf();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so the delayed runnable
            // does not run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Walks the activity stack from the top down. For example, a stack of [Main, Outer, Outer]
     * returns Main. A stack holding only this class, or an empty stack, returns current.
     */
    private Context replaceContext(final Context current) {
        List<Activity> activities = ActivityStack.getActivities();
        if (!CollectionUtils.isEmpty(activities)) {
            int size = activities.size();
            for (int i = size - 1; i >= 0; i--) {
                if (!(activities.get(i) instanceof OuterStartAppActivity)) {
                    return activities.get(i);
                }
            }
        }
        return current;
    }

    private void clearActivityTops() {
        List<Activity> activities = ActivityStack.getActivities();
        // The bound of size - 1 never reaches the top activity. The break finishes at most one
        // splash.
        for (int i = 0; i < activities.size() - 1; i++) {
            Activity activity = activities.get(i);
            if (activity instanceof KulaSplashActivity) {
                activity.finish();
                break;
            }
        }
    }

    private void closeSelf() {
        mHandler = new Handler();
        mHandler.postDelayed(new ViewRunnable(this, 1), 1000);
    }

    /**
     * Splits the query by hand, so values stay URL-encoded. A parameter without "=" is skipped,
     * and for "a=b=c" only "b" is taken. For "x?fingerprint=ab&track_data=cd", key is "ab" and
     * trackData is "cd". A repeated name keeps its last value.
     */
    private void getFinger(String url) {
        String key = null;
        String trackData = null;

        if (StringUtils.isNotBlank(url) && url.contains("?")) {
            String query = url.substring(url.indexOf("?") + 1);

            if (StringUtils.isNotBlank(query)) {
                String[] params = query.split("&");
                for (String param :
                        params) {
                    String[] infos = param.split("=");
                    if (infos.length > 1) {
                        if ("fingerprint".equals(infos[0])) {
                            key = infos[1];
                        } else if ("track_data".equals(infos[0])) {
                            trackData = infos[1];
                        }
                    }
                }
            }
        }

        // Either value alone triggers the upload, and the missing one is put into the headers as
        // null.
        if (!StringUtils.isBlank(key) || !StringUtils.isBlank(trackData)) {
            LegacyHttpClient client = new LegacyHttpClient();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("fingerprint", key);
            headers.put("track_data", trackData);

            String wifiMacaddress;
            // Below API 23 the address comes from WifiManager. From API 23 on it is read from the
            // wlan0 interface.
            if (Build.VERSION.SDK_INT < 23) {
                try {
                    WifiManager wifiManager = (WifiManager) AppContextHolder.context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    wifiMacaddress = (wifiInfo != null) ? wifiInfo.getMacAddress() : null;
                } catch (Throwable it) {
                    // ignored
                    wifiMacaddress = null;
                }
            } else {
                String macAddress = null;
                try {
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            byte[] addressBytes = networkInterface.getHardwareAddress();
                            // An interface with no hardware address ends the search, and the
                            // address stays null.
                            if (addressBytes == null) {
                                break;
                            }

                            StringBuilder sBuilder = new StringBuilder();
                            for (byte aByte : addressBytes) {
                                // Each byte becomes two uppercase hex digits and a colon. For
                                // example, the bytes 0x0A, 0xFF give "0A:FF:" before the trailing
                                // colon is removed.
                                sBuilder.append(String.format("%02X:", aByte));
                            }

                            // An empty address array skips the delete and yields "".
                            if (sBuilder.length() > 0) {
                                sBuilder.deleteCharAt(sBuilder.length() - 1);
                            }
                            macAddress = sBuilder.toString();
                            break;
                        }
                    }
                } catch (Throwable cause) {
                    // ignored
                }
                wifiMacaddress = macAddress;
            }
            headers.put("macAddress", wifiMacaddress);

            String url2 = NetUrls.baseUrl;
            FingerprintUploadCallback callback = new FingerprintUploadCallback();
            // A GET with no body to the base URL, whose path already holds the "activated" query.
            // FingerprintUploadCallback receives the response through JsonCallbackAdapter.
            NetRequest request = new NetRequest<>();
            request.method = "GET";
            request.path = "/api/application?activated";
            request.host = url2;
            request.originalPath = "/api/application?activated";
            request.headers = headers;
            request.body = null;
            request.parser = new JsonResponseParser();
            request.callback = new JsonCallbackAdapter(client, callback);
            client.execute(request);
        }
    }
}
