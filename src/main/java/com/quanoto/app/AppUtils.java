/*
 * Static helpers for clipboard copy, build flavor checks, version lookup, a log switch and, above
 * all, the channel id, name and description carried in the apk. Channel values are cached in
 * preferences together with the version code. getChannelInfo returns them only while the stored
 * version equals the installed one; otherwise callers fall back to resetChannel, which parses the
 * channel block from the apk file and saves its parts again. getAppChannelID and getAppChannel
 * supply final defaults when nothing is found.
 */
package com.quanoto.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.walle.ChannelInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    public static final boolean IS_DEBUG = UrlUtils.DEBUG;  // DEBUG 总开关
    /**
     * 复制文字到剪贴板
     *
     * @param text
     */
    public static void clipboardCopyText(
            Context context, CharSequence text) {
        // Does nothing when the clipboard service is unavailable; the clip label is always text.
        ClipboardManager mClipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != mClipboardManager) {
            mClipboardManager.setPrimaryClip(ClipData
                    .newPlainText("text", text));
        }
    }
    public static String getAppChannel(){
        return getAppChannel(AppHelper.sApplication);
    }
    /**
     * 获取渠道号
     */
    public static String getAppChannelID(Context context) {
        String channel = getChannelInfo(context, 1);
        if (channel == null || channel.equals("")) {
            // On a cache miss or version change the apk is parsed again, and the id is saved once
            // more here.
            channel = resetChannel(context, 1);
            AppHelper.saveString("CHANNEL_ID", channel);
        }
        if (channel == null || channel.equals("")) {
            // The final fallback id is 0 when neither the cache nor the apk yields one.
            channel = "0";
        }
        return channel;
    }
    /**
     * @return 1 返回渠道号，2 获取渠道名称,3获取渠道描述
     */
    public static String getChannelInfo(Context context, int params) {
        // lastVersion is read before the store is updated, so the comparison below still sees the
        // old value; an unset value (-1), a failed lookup or a mismatch yields an empty string.
        int currentVersion = getVersionCode(context);
        int lastVersion = AppHelper.getInta("QUANOTO_VERSION", -1);
        if (-1 == lastVersion || lastVersion != currentVersion) {
            AppHelper.saveInt("QUANOTO_VERSION", currentVersion);
        }
        String channel = "";
        if (-1 != currentVersion && -1 != lastVersion
                && currentVersion == lastVersion) {// 确定新老版本此次没有升级
            // params 1, 2 and 3 select the id, name and description; any other value leaves the
            // empty string.
            switch (params) {
                case 1:
                    channel = AppHelper.getStringa("CHANNEL_ID", "");
                    break;
                case 2:
                    channel = AppHelper.getStringa("CHANNEL_NAME", "");
                    break;
                case 3:
                    channel = AppHelper.getStringa("CHANNEL_DESCRIPTION", "");
                    break;
            }
        }
        return channel;
    }

    public static boolean isQaFlavor() {
        return UrlUtils.FLAVOR.equals("qa");
    }

    public static boolean isDevFlavor() {
        return UrlUtils.FLAVOR.equals("dev");
    }

    public static boolean isTrackFlavor() {
        return UrlUtils.FLAVOR.equals("track");
    }

    /**
     * 从安装包重新读取渠道信息
     */
    public static String resetChannel(Context context, int params) {
        Context appContext = context.getApplicationContext();
        ChannelInfo channelInfo = null;
        String path;
        try {
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            if (applicationInfo != null) {
                path = applicationInfo.sourceDir;
            } else {
                path = null;
            }
        } catch (Throwable e) {
            path = null;
        }
        // If the apk path can't be read, channelInfo stays null and every channel part ends up
        // empty.
        if (!TextUtils.isEmpty(path)) {
            File apkFile = new File(path);
            HashMap<String, String> dataMap;
            try {
                // channel data is read from the apk as a JSON object
                String raw = WebCookieManager.getRaw(apkFile);
                if (raw != null) {
                    JSONObject object = new JSONObject(raw);
                    Iterator<String> keys = object.keys();
                    dataMap = new HashMap<String, String>();
                    while (keys.hasNext()) {
                        // Every JSON value is read as a string; the channel entry is taken out and
                        // the remaining entries are kept as extra data.
                        String key = keys.next().toString();
                        dataMap.put(key, object.getString(key));
                    }
                } else {
                    dataMap = null;
                }
            } catch (JSONException e) {
                // A malformed block is treated like a missing one.
                e.printStackTrace();
                dataMap = null;
            }
            if (dataMap != null) {
                String channelValue = dataMap.get("channel");
                dataMap.remove("channel");
                channelInfo = new ChannelInfo(channelValue, dataMap);
            }
        }
        String channel = channelInfo == null ? "" : channelInfo.channel;
        // The channel text is split on double dashes: 12--Store--Promo gives id 12, name Store and
        // description Promo; a blank part is neither saved nor returned.
        String[] channels = channel.split("--");
        if (channels.length <= 0) {
            return "";
        }
        String channelId = "";
        String channelName = "";
        String channelDescription = "";
        if (channels.length >= 1 && StringUtils.isNotBlank(channels[0])) {
            channelId = channels[0];
            AppHelper.saveString(context, "CHANNEL_ID", channelId);
        }
        if (channels.length >= 2 && StringUtils.isNotBlank(channels[1])) {
            channelName = channels[1];
            AppHelper.saveString(context, "CHANNEL_NAME", channelName);
        }
        if (channels.length >= 3 && StringUtils.isNotBlank(channels[2])) {
            channelDescription = channels[2];
            AppHelper.saveString(context, "CHANNEL_DESCRIPTION", channelDescription);
        }
        // Stores the current version with the new values, so getChannelInfo accepts the cache
        // while the version stays unchanged.
        AppHelper.saveInta("QUANOTO_VERSION", getVersionCode(context));
        if (params == 1) {
            return channelId;
        }
        if (params == 2) {
            return channelName;
        }
        // Any params value other than 1 or 2 returns the description.
        return channelDescription;
    }

    /**
     * 获取渠道号
     */
    public static String getAppChannel(Context context) {
        // Same flow as getAppChannelID but for the name; when nothing is found, Official_Channel
        // is both returned and stored.
        String channel = getChannelInfo(context, 2);
        if (channel == null || channel.equals("")) {
            channel = resetChannel(context, 2);
        }
        if (channel == null || channel.equals("")) {
            channel = "Official_Channel";
            AppHelper.saveString("CHANNEL_NAME", "Official_Channel");
        }
        return channel;
    }

    public static int getVersionCode() {
        return getVersionCode(AppHelper.sApplication);
    }

    public static int getVersionCode(Context ctx) {
        // -1 marks a failed lookup; getChannelInfo then treats the cache as unusable.
        int version = -1;
        try {
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getVersionName() {
        Context context = AppHelper.sApplication;
        String version = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            // Drops everything from the first parenthesis on, so 5.2.0 (beta) becomes 5.2.0 after
            // the trim below.
            if (version.contains("(")) {
                version = version.substring(0, version.indexOf("("));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result stays null when the package lookup fails.
        if (!TextUtils.isEmpty(version)) {
            version = version.trim();
        }
        return version;
    }

    @NonNull
    public static String getDescribedVersion() {
        // Example: name 5.2.0 and code 520 give 5.2.0 520; failed lookups give null -1.
        return getVersionName() + " " + getVersionCode();
    }

    public static boolean isGooglePlay() {
        return "18".equals(getAppChannel());
    }

    public static void globalLogSwitch(boolean toOn) {
        AppHelper.saveBoolean("global_log_debug_switch", toOn);
    }

    public static boolean isGlobalLogOn() {
        return AppHelper.getBoolean("global_log_debug_switch", false);
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable flag of the installed build, independent of IS_DEBUG; any
            // failure reads as false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
