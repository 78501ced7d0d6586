/*
 * Holds HTTP DNS settings in a lazily created singleton, using double-checked locking on the
 * volatile sInstance. The two switches are read once, when the instance is built. The host
 * position is read fresh on every call and is the index QuanotoTestDns uses to pick a host file.
 */
package com.quanoto.modules.net.httpdns;

import app.util.AppHelper;

public class HttpDnsManager {
    public volatile static HttpDnsManager sInstance;
    public volatile boolean mServerSwitch;
    public int mDebugSwitch;

    public static HttpDnsManager getInstance() {
        if (null == sInstance) {
            synchronized (HttpDnsManager.class) {
                if (null == sInstance) {
                    sInstance = new HttpDnsManager();
                }
            }
        }
        return sInstance;
    }

    public HttpDnsManager() {
        mServerSwitch = AppHelper.getBoolean("http_dns_server_switch", true);
        mDebugSwitch = AppHelper.getInt("http_dns_debug_switch", 2);
    }

    public int getDNSHostPosition() {
        return AppHelper.getInt("dns_host_position", 0);
    }

}
