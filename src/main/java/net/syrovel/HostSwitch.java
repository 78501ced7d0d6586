/*
 * Chooses a backup host for a primary host based on per-host success and failure counts.
 * recordResult feeds a BaseMonitorModel per host, which pickHost and isOverLimit read. pickHost
 * returns the first backup host whose model is absent or not over its limit and caches that choice
 * in selectedHosts. The marker "###" caches that no backup was usable, so later calls return null
 * until that entry is replaced. backupHosts starts empty here, so pickHost returns null until the
 * map is filled.
 */
package net.syrovel;

import android.text.TextUtils;

import app.collection.JsonUtils;
import app.share.ErrorLogger;
import app.util.DebugLog;

import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.cdn.BaseMonitorModel;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class HostSwitch {

    public static volatile HostSwitch instance;

    public static HostSwitch getInstance() {
        if (instance == null) {
            synchronized (HostSwitch.class) {
                if (instance == null) {
                    instance = new HostSwitch();
                }
            }
        }
        return instance;
    }

    public final Object lock = new Object();
    public volatile boolean enabled;
    public ConcurrentHashMap backupHosts;
    public final ConcurrentHashMap monitorModels;
    public final ConcurrentHashMap selectedHosts;
    public HashSet whitelist;

    public HostSwitch() {
        backupHosts = new ConcurrentHashMap();
        monitorModels = new ConcurrentHashMap();
        selectedHosts = new ConcurrentHashMap();
        whitelist = new HashSet<>();
        whitelist.add(NetUrls.baseHost);
        whitelist.add("community.shop.example");
    }

    public final String pickHost(String host) {
        if (!TextUtils.isEmpty(host) && backupHosts != null) {
            String oldHost = (String) selectedHosts.get(host);
            // The "###" marker short-circuits to null without rescanning the backup list.
            if ("###".equals(oldHost)) {
                return null;
            } else if (!TextUtils.isEmpty(oldHost) &&
                    monitorModels.get(oldHost) != null &&
                        !((BaseMonitorModel) monitorModels.get(oldHost)).overLimit()) {
                // A cached host is reused only while it has a model that is not over its limit; a
                // cached host with no model falls through to a fresh scan.
                return oldHost;
            } else {
                // Scanning and caching run under one lock, so concurrent callers don't interleave
                // their choices for a host.
                synchronized (lock) {
                    String[] items = (String[]) backupHosts.get(host);
                    if (items != null && items.length > 0) {
                        for (String item : items) {
                            // A backup with no model yet counts as usable. For example, with
                            // backups [a, b], a over its limit and b unseen, b is picked and
                            // cached.
                            if (monitorModels.get(item) == null || !((BaseMonitorModel) monitorModels.get(item)).overLimit()) {
                                selectedHosts.put(host, item);
                                return item;
                            }
                        }
                        // Every backup was over its limit, so the marker is cached.
                        selectedHosts.put(host, "###");
                        return null;
                    }
                }
                // A host with no or an empty backup list gets null, and nothing is cached.
                return null;
            }
        }
        return null;
    }

    public final void recordResult(String host, boolean success) {
        if (!TextUtils.isEmpty(host) && backupHosts != null) {
            DebugLog.traceEvent("host = " + host + ", requestResult = " + success);
            try {
                BaseMonitorModel model = (BaseMonitorModel) monitorModels.get(host);
                if (model == null) {
                    model = new BaseMonitorModel();
                    // putIfAbsent makes concurrent first reports for a host share a single model.
                    BaseMonitorModel existing = (BaseMonitorModel) monitorModels.putIfAbsent(host, model);
                    if (existing != null) {
                        model = existing;
                    }
                }

                if (success) {
                    model.success();
                } else {
                    model.fail();
                }

                monitorModels.put(host, model);
            } catch (Exception e) {
                // Failures while recording are logged and not rethrown, so callers never see them.
                ErrorLogger.logException(e);
            }

        }
    }

    public final boolean isOverLimit(String host) {
        boolean isOverLimit = false;
        // The result is false whenever no models exist or no backups are configured, whatever the
        // host's own record is.
        if (!TextUtils.isEmpty(host) && !JsonUtils.isEmpty(monitorModels) && backupHosts != null &&
                backupHosts.size() > 0) {
            BaseMonitorModel model = (BaseMonitorModel) monitorModels.get(host);
            if (model != null && model.overLimit()) {
                isOverLimit = true;
            }

            DebugLog.traceEvent("host = " + host + ", switch = " + isOverLimit);
        }

        return isOverLimit;
    }
}
