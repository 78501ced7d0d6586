/*
 * Resolves the distribution channel id, name and description, the version code and name, and the
 * build environment. Channel values come from a JSON block read out of the installed APK. Its
 * "channel" entry has the form id--name--description, which parseChannel splits, stores part by
 * part in preferences and stamps with the version code. readCachedChannel serves the stored parts
 * only while the stored version code equals the installed one, so an app update forces a fresh
 * parse. In both methods the int selector 1 picks the id, 2 the name and 3 the description.
 */
package com.quanoto.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.walle.ChannelInfo;
import app.share.AppContextHolder;
import app.share.KulaShareUtils;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelUtils {

    public static final boolean DEBUG;

    static {
        DEBUG = false;
    }

    /**
     * 获取渠道名称
     *
     * @param context Conetext Instance
     * @return 渠道名称
     */
    public static String getChannelName(final Context context) {
        // Cache first; an empty result means a first run, a version change or no stored name, so
        // the APK is read instead.
        String channelName = readCachedChannel(context, 2);
        if (null == channelName || channelName.equals("")) {
            channelName = parseChannel(context, 2);
        }
        // The default is written under the same CHANNEL_NAME key that readCachedChannel reads.
        if (channelName == null || channelName.equals("")) {
            channelName = "Official_Channel";
            PreferenceUtils.putStringWithContext("CHANNEL_NAME", channelName);
        }
        return channelName;
    }

    /**
     * 获取渠道 ID
     *
     * @param context 上下文
     * @return 渠道 ID
     */
    public static String getChannelId(final Context context) {
        String channelId = readCachedChannel(context, 1);
        if (channelId == null || channelId.equals("")) {
            channelId = parseChannel(context, 1);
            // The parsed id is stored even when it is empty, while the "0" default below is
            // returned without being stored.
            PreferenceUtils.putStringWithContext("CHANNEL_ID", channelId);
        }
        if (channelId == null || channelId.equals("")) {
            channelId = "0";
        }
        return channelId;
    }

    /**
     * 版本构建号未变化时读取缓存的渠道信息
     */
    public static String readCachedChannel(final Context context, final int channelConfig) {
        final int version = getVersionCode(context);
        final int cachedVersion = PreferenceUtils.readInt("QUANOTO_VERSION", -1);

        // 首次安装
        if (cachedVersion == -1) {
            // Both branches store the current code, so the first call after an install or update
            // returns "" below and only later calls on that version reach the stored values.
            PreferenceUtils.putIntWithContext("QUANOTO_VERSION", version);
        } else if (cachedVersion != version) {
            PreferenceUtils.putIntWithContext("QUANOTO_VERSION", version);
        }

        // A version of -1 means the package lookup failed, which also bypasses the cache.
        if (version == -1 || cachedVersion == -1 || version != cachedVersion) {
            return "";
        }

        // 返回缓存的 Channel 信息
        String channel = "";
        // A selector other than 1, 2 or 3 returns "".
        if (channelConfig == 1) {
            channel = PreferenceUtils.getString("CHANNEL_ID");
        } else if (channelConfig == 2) {
            channel = PreferenceUtils.getString("CHANNEL_NAME");
        } else if (channelConfig == 3) {
            channel = PreferenceUtils.getString("CHANNEL_DESCRIPTION");
        }
        return channel;
    }

    /**
     * 获取版本构建号
     *
     * @param context 上下文
     * @return 版本构建号, -1 表示失败
     */
    public static int getVersionCode(final Context context) {
        // Stays -1 when the package lookup throws, the value readCachedChannel treats as unknown.
        int versionCode = -1;
        try {
            versionCode = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        Context context = AppContextHolder.context;
        String versionName = null;
        try {
            versionName = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
            // Keeps only the text before the first '(' and trims it, e.g. "1.2.3 (456)" becomes
            // "1.2.3"; a null version name throws inside the try and null is returned.
            if (versionName.contains("(")) {
                int endIndex = versionName.indexOf("(");
                versionName = versionName.substring(0, endIndex);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return !TextUtils.isEmpty(versionName) ? versionName.trim() : versionName;
    }

    /**
     * Whether this application is debuggable or not.
     *
     * @param context c
     */
    public static boolean isDebuggable(Context context) {
        try {
            // Any failure reading the flags reports the app as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 从 APK 中解析渠道信息（格式: id--name--description）并缓存
     */
    public static String parseChannel(final Context context, final int channelConfig) {
        final Context applicationContext = context.getApplicationContext();
        ChannelInfo channelInfo = null;
        String sourceDir;
        try {
            final ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
            if (applicationInfo != null) {
                sourceDir = applicationInfo.sourceDir;
            } else {
                sourceDir = null;
            }
        } catch (Throwable throwable) {
            sourceDir = null;
        }
        // Without an APK path nothing is read, channelInfo stays null and all three parts come out
        // empty.
        if (!TextUtils.isEmpty(sourceDir)) {
            File apkFile = new File(sourceDir);
            HashMap<String, String> extras;
            try {
                // The text is parsed as a JSON object whose values are all read as strings; null
                // text or a JSONException leaves extras null, so no channel is taken.
                String json = WebCookieManager.getRaw(apkFile);
                if (json != null) {
                    JSONObject object = new JSONObject(json);
                    Iterator<String> keys = object.keys();
                    extras = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        extras.put(key, object.getString(key));
                    }
                } else {
                    extras = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                extras = null;
            }
            if (extras != null) {
                // The "channel" entry is moved out of the map, leaving only the other keys as
                // extras.
                String channel = extras.get("channel");
                extras.remove("channel");
                channelInfo = new ChannelInfo(channel, extras);
            }
        }
        final String platformCodeConfig = (channelInfo == null) ? "" : channelInfo.channel;

        // E.g. "12--storeA--spring" gives id "12", name "storeA" and description "spring"; "12"
        // alone gives only an id.
        final String[] applicationChannels = platformCodeConfig.split("--");
        if (applicationChannels.length <= 0) {
            return "";
        }
        String channelId = "";
        // Only non-blank parts are stored, so a blank part leaves any earlier value under that key
        // in place while "" is returned.
        if (applicationChannels.length >= 1 && StringUtils.isNotBlank(applicationChannels[0])) {
            channelId = applicationChannels[0];
            PreferenceUtils.putString("CHANNEL_ID", channelId);
        }
        String channelName = "";
        if (applicationChannels.length >= 2 && StringUtils.isNotBlank(applicationChannels[1])) {
            channelName = applicationChannels[1];
            PreferenceUtils.putString("CHANNEL_NAME", channelName);
        }
        String channelDes = "";
        if (applicationChannels.length >= 3 && StringUtils.isNotBlank(applicationChannels[2])) {
            channelDes = applicationChannels[2];
            PreferenceUtils.putString("CHANNEL_DESCRIPTION", channelDes);
        }
        // Stamping the version code lets readCachedChannel serve these values on later calls.
        PreferenceUtils.putInt("QUANOTO_VERSION", getVersionCode(context));
        // Selector 1 returns the id, 2 the name, and any other value the description.
        if (channelConfig == 1) {
            return channelId;
        }
        if (channelConfig == 2) {
            return channelName;
        }
        return channelDes;
    }


    /**
     * 获取当前渠道名称
     *
     * @return 当前渠道名称
     */
    public static String getCurrentChannelName() {
        return getChannelName(AppContextHolder.context);
    }

    public static int getCurrentVersionCode() {
        return getVersionCode(AppContextHolder.context);
    }

    public static boolean isDevEnv() {
        // Each environment check is an exact, case-sensitive match on the build's appVersion
        // string.
        return KulaShareUtils.appVersion.equals("dev");
    }

    public static boolean isQaEnv() {
        return KulaShareUtils.appVersion.equals("qa");
    }

    public static boolean isPreEnv() {
        return KulaShareUtils.appVersion.equals("pre");
    }

    /**
     * Compares the channel id with "18".
     */
    public static boolean isChannel18() {
        // Goes through getChannelId, so it may read the APK when the cache does not apply.
        return "18".equals(getChannelId(AppContextHolder.context));
    }
}
