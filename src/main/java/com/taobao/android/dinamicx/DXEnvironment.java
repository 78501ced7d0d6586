/*
 * Builds, once, a shared map of expression variables describing the device and the app. "system"
 * holds the platform, OS version, user agent, model, screen sizes, pixel ratio and bar heights,
 * and "app" holds the package name and version. getConfig retries the build on each call until
 * Dinamic's context is set, then returns the same concurrent map.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.AnyThread;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamic.Dinamic;
import com.taobao.android.dinamic.property.ScreenTool;
import com.taobao.android.dinamicx.expression.expr_v2.DXExprVar;
import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DXEnvironment {

    public static final Map<String, DXExprVar> COMMON_CONFIG = new ConcurrentHashMap<>();
    public static boolean sCommonInit = false;

    @AnyThread
    synchronized public static Map<String, DXExprVar> getConfig() {

        // Synchronization keeps two threads from building the map at once; a false result leaves
        // sCommonInit unset, so a later call tries again.
        if(!sCommonInit) {
            sCommonInit = initCommonConfig();
        }

        return COMMON_CONFIG;
    }

    public static boolean initCommonConfig() {
        Context context = Dinamic.dinamicContext;
        if (context == null) {
            return false;
        }
        JSONObject systemVar = new JSONObject();
        String platform = "Android";
        systemVar.put("platform", platform);

        String osVersion = Build.VERSION.RELEASE;
        systemVar.put("osVersion", osVersion);
        String appName = context.getPackageName();
        // If the package lookup fails, the version stays an empty string, both in the user agent
        // and in "app".
        String appVersion = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
        }

        // The first slot is filled with an empty string, so the agent text begins with "DX/"
        // followed directly by a space.
        String userAgent = String.format("DX/%1$s %2$s/%3$s(%4$s) %5$s/%6$s",
                "", platform, osVersion, Build.MODEL, appName, appVersion);
        systemVar.put("userAgent", userAgent);
        String deviceModel = Build.MODEL;
        systemVar.put("deviceModel", deviceModel);
        // Sizes are converted from pixels with px2sp and then px2ap before they are stored.
        int deviceWidth = DXScreenTool.px2ap(context, ScreenTool.px2sp(context, ScreenTool.getScreenWidth(context)));
        systemVar.put("deviceWidth", deviceWidth);
        // the screen height is computed once and cached
        if (ScreenTool.HEIGHT_SCREEN < 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The larger display dimension is taken, so the height is the long side in either
            // orientation.
            ScreenTool.HEIGHT_SCREEN = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        int deviceHeight = DXScreenTool.px2ap(context, ScreenTool.px2sp(context, ScreenTool.HEIGHT_SCREEN));
        systemVar.put("deviceHeight", deviceHeight);

        int naviBarHeight = DXScreenTool.px2ap(context, DXRemoteLog.getNavigationBarHeight(context));
        systemVar.put("naviBarHeight", naviBarHeight);
        float screenWidth = ScreenTool.getScreenWidth(context);
        // The ratio is the pixel width over its converted width, rounded; a width of 1080
        // converting to 360 gives 3.
        int devicePixelRatio = Math.round(screenWidth / ScreenTool.px2sp(context, screenWidth));
        systemVar.put("devicePixelRatio", devicePixelRatio);
        int statusBarHeight = DXScreenTool.px2ap(context, DXRemoteLog.getStatusBarHeight(context));
        systemVar.put("statusBarHeight", statusBarHeight);

        //app
        JSONObject appVar = new JSONObject();
        appVar.put("appName", appName);
        appVar.put("appVersion", appVersion);

        COMMON_CONFIG.put("system", DXExprVar.ofObject(systemVar));
        COMMON_CONFIG.put("app", DXExprVar.ofObject(appVar));

        return true;
    }

}
