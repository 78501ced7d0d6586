// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): app and device facts, and the app's settings page.
package com.netease.epay.verifysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
    public static JSONObject getAppInfo(Context context) {
        JSONObject o = new JSONObject();
        try {
            o.put("packageName", context.getPackageName());
            o.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        return o;
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject o = new JSONObject();
        try {
            o.put("brand", Build.BRAND).put("model", Build.MODEL).put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        return o;
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
