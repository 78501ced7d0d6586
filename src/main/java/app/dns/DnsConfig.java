/*
 * Holds HTTP DNS settings from preferences through a lazily built singleton: the switch (default
 * true) and debug value (default 2) are read once in the constructor, while the host position is
 * reread on every call.
 */
package app.dns;

import app.util.PreferenceUtils;

public final class DnsConfig {

    public static volatile DnsConfig instance;

    /**
     * HttpDns开关
     */
    public volatile boolean httpDnsSwitch;

    /**
     * HttpDns调试开关
     */
    public int httpDnsDebugSwitch;

    public DnsConfig() {
        httpDnsSwitch = PreferenceUtils.getBoolean("http_dns_server_switch", true);
        httpDnsDebugSwitch = PreferenceUtils.getIntWithContext("http_dns_debug_switch", 2);
    }

    public static DnsConfig getInstance() {
        if (instance == null) {
            synchronized (DnsConfig.class) {
                if (instance == null) {
                    instance = new DnsConfig();
                }
            }
        }
        return instance;
    }

    /**
     * HttpDnsResolver uses this (default 0) as an index into its host list; a value outside that
     * list leaves its host map unset.
     */
    public final int getHostPosition() {
        return PreferenceUtils.getIntWithContext("dns_host_position", 0);
    }
}
