/*
 * Holds HTTPS settings in a lazily created, double-checked singleton whose two switches are read
 * once at construction. urlMatchHttps asks NetSwitchManager whether a URL should use HTTPS and
 * logs the answer.
 */
package com.quanoto.modules.net.https;

import app.util.AppHelper;
import com.quanoto.modules.net.NetSwitchManager;

public class HttpsManager {
    public volatile static HttpsManager sInstance;
    public volatile boolean mServerSwitch;
    public int mDebugSwitch;

    public static HttpsManager getInstance() {
        if (null == sInstance) {
            synchronized (HttpsManager.class) {
                if (null == sInstance) {
                    sInstance = new HttpsManager();
                }
            }
        }
        return sInstance;
    }

    public HttpsManager() {
        mDebugSwitch = AppHelper.getInt("https_debug_switch", 2);
        mServerSwitch = AppHelper.getBoolean("https_sever_switch", true);
    }

    public static boolean urlMatchHttps(String url) {
        boolean matchHttps = NetSwitchManager.getInstance().matchesHttps(url);
        // Every check is logged with the full URL, so this runs on each call rather than only in
        // debug builds.
        AppHelper.d("HttpsManager", url + " matchHttps --> " + matchHttps);
        return matchHttps;
    }
}
