/*
 * Lazily created singleton holding two HTTPS settings, read once from preferences when it is
 * constructed. It also has a static check that asks NetSwitchManager whether a URL should use
 * HTTPS and logs the answer.
 */
package net.evnodor;

import com.quanoto.modules.net.NetSwitchManager;

import app.util.DebugLog;
import app.util.PreferenceUtils;

public final class HttpsSwitch
{
    public static volatile HttpsSwitch instance;
    public int httpsDebugSwitch = PreferenceUtils.getIntWithContext("https_debug_switch", 2);
    // https开关
    public volatile boolean httpsServerSwitch = PreferenceUtils.getBoolean("https_sever_switch", true);

    public static HttpsSwitch getInstance()
    {
        if (instance == null)
        {
            // Double-checked locking; the volatile instance field makes the fully built object
            // visible to other threads.
            synchronized (HttpsSwitch.class)
            {
                if (instance == null)
                {
                    instance = new HttpsSwitch();
                }
            }
        }
        return instance;

    }

    public static boolean matchHttps(final String url)
    {
        boolean result = NetSwitchManager.getInstance().matchesHttps(url);
        DebugLog.traceEvent(url + " matchHttps --> " + result);
        return result;
    }
}
