/*
 * Runs start-up work on the IntentService worker thread when it receives the initialize action.
 * handleIntent either asks IntentRouter to update the user and stops, or shows and dismisses the
 * UI through ViewActions, sets per-host HTTPS and HTTP-DNS switches in NetSwitchManager, restores
 * CDN backup hosts from preferences, and finally tells IntentRouter whether this was a full
 * initialize. The network switches come from debug values on HttpsSwitch and DnsConfig, falling
 * back to stored laboratory preferences.
 */
package com.allania.star.initial.service;

import app.text.StringBuilderFactory;
import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.net.NetSwitchManager;
import com.quanoto.modules.net.NetUrls;

import service.ServiceRouter;

import app.util.DebugLog;
import app.util.PreferenceUtils;
import app.util.ProcessUtils;

import app.share.AppContextHolder;
import app.share.ErrorLogger;

import router.IntentRouter;

import java.util.Arrays;

import app.ui.ViewActions;

import com.quanoto.modules.net.cdn.CDNManager;
import app.dns.DnsConfig;
import net.evnodor.HttpsSwitch;
import app.json2.JsonParser;

public class InitializeService extends IntentService {
    public static final String EXTRA_APP_INITIALIZE = "extra.app.initialize";
    public static final String EXTRA_APP_UPDATE_USER = "extra.app.update.user";
    public static final String INITIALIZE_ACTION = "com.quanoto.intent.action.ACTION_INITIALIZE";
    private static final String TAG = "InitializeService";

    public void handleIntent( Intent intent) {
        DebugLog.traceEvent(StringBuilderFactory.newBuilder("current process name = ").append(ProcessUtils.getProcessName()).toString());
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (INITIALIZE_ACTION.equals(action)) {
            // The update-user request skips all initialization, including network and CDN setup.
            if (intent.getBooleanExtra(EXTRA_APP_UPDATE_USER, false)) {
                ServiceRouter.getService(IntentRouter.class).updateUser();
                return;
            }
            // Defaults to true when the extra is missing, so a bare initialize intent counts as a
            // full initialize.
            boolean booleanExtra = intent.getBooleanExtra(EXTRA_APP_INITIALIZE, true);
            ViewActions actions = ServiceRouter.getService(ViewActions.class);
            if (booleanExtra) {
                // onShow runs only for a full initialize, but onDismiss below runs in both cases.
                actions.onShow();
            }
            actions.onDismiss();
            // Switches are set before onInitialized, so whatever runs from that callback sees the
            // configured hosts.
            initNet();
            ServiceRouter.getService(IntentRouter.class).onInitialized(booleanExtra);
        }
    }

    private void initNet() {
        NetSwitchManager netSwitchManager = NetSwitchManager.getInstance();
        HttpsSwitch httpsSwitch = HttpsSwitch.getInstance();
        String[] stringArray = AppContextHolder.app.getResources().getStringArray(R.array.nos_host_array);
        // A debug value of 0 or 1 is applied as the HTTPS switch for the three fixed hosts and
        // every host in nos_host_array; any other value falls back to the stored laboratory
        // settings.
        int i = httpsSwitch.httpsDebugSwitch;
        if (i == 0) {
            netSwitchManager.updateHttpsLocalSwitch(0, "community.shop.example");
            netSwitchManager.updateHttpsLocalSwitch(0, NetUrls.baseHost);
            netSwitchManager.updateHttpsLocalSwitch(0, "m.shop.example");
            netSwitchManager.updateHttpsLocalSwitch(0, stringArray);
        } else if (1 == i) {
            netSwitchManager.updateHttpsLocalSwitch(1, "community.shop.example");
            netSwitchManager.updateHttpsLocalSwitch(1, NetUrls.baseHost);
            netSwitchManager.updateHttpsLocalSwitch(1, "m.shop.example");
            netSwitchManager.updateHttpsLocalSwitch(1, stringArray);
        } else {
            // The default of 4 matches neither 0 nor 1, so with nothing stored no switch is
            // changed for these hosts.
            int intWithContext = PreferenceUtils.getIntWithContext("quanoto_laboratory_sp_switch", 4);
            if (intWithContext == 0) {
                String str = NetUrls.baseHost;
                String[] strArr = {str};
                netSwitchManager.updateHttpsLocalSwitch(0, strArr);
                // This branch also sets DNS for baseHost and the community host, but the DNS block
                // below runs later and overwrites them when its debug value is 0 or 1; e.g.
                // httpsDebugSwitch 2, sp switch 0 and httpDnsDebugSwitch 1 leave baseHost with DNS
                // 1.
                netSwitchManager.updateDnsLocalSwitch(0, str);
                netSwitchManager.updateHttpsLocalSwitch(0, "community.shop.example");
                netSwitchManager.updateDnsLocalSwitch(0, "community.shop.example");
            } else if (1 == intWithContext) {
                String str2 = NetUrls.baseHost;
                String[] strArr2 = {str2};
                netSwitchManager.updateHttpsLocalSwitch(1, strArr2);
                netSwitchManager.updateDnsLocalSwitch(1, str2);
                netSwitchManager.updateHttpsLocalSwitch(1, "community.shop.example");
                netSwitchManager.updateDnsLocalSwitch(1, "community.shop.example");
            }
            // Read independently of the previous preference; it controls only HTTPS for the
            // m.shop.example host.
            int intWithContext2 = PreferenceUtils.getIntWithContext("quanoto_laboratory_h5_switch", 4);
            if (intWithContext2 == 0) {
                netSwitchManager.updateHttpsLocalSwitch(0, "m.shop.example");
            } else if (1 == intWithContext2) {
                netSwitchManager.updateHttpsLocalSwitch(1, "m.shop.example");
            }
        }
        // Same pattern for HTTP-DNS: e.g. httpDnsDebugSwitch 2 with quanoto_laboratory_nos_switch
        // stored as 1 sets DNS to 1 for the community host, baseHost and all nos hosts, while
        // nothing stored (default 4) changes nothing.
        int i2 = DnsConfig.getInstance().httpDnsDebugSwitch;
        if (i2 == 0) {
            netSwitchManager.updateDnsLocalSwitch(0, "community.shop.example");
            netSwitchManager.updateDnsLocalSwitch(0, NetUrls.baseHost);
            netSwitchManager.updateDnsLocalSwitch(0, stringArray);
        } else if (1 == i2) {
            netSwitchManager.updateDnsLocalSwitch(1, "community.shop.example");
            netSwitchManager.updateDnsLocalSwitch(1, NetUrls.baseHost);
            netSwitchManager.updateDnsLocalSwitch(1, stringArray);
        } else {
            int intWithContext3 = PreferenceUtils.getIntWithContext("quanoto_laboratory_nos_switch", 4);
            if (intWithContext3 == 0) {
                netSwitchManager.updateDnsLocalSwitch(0, "community.shop.example");
                netSwitchManager.updateDnsLocalSwitch(0, NetUrls.baseHost);
                netSwitchManager.updateDnsLocalSwitch(0, stringArray);
            } else if (1 == intWithContext3) {
                netSwitchManager.updateDnsLocalSwitch(1, "community.shop.example");
                netSwitchManager.updateDnsLocalSwitch(1, NetUrls.baseHost);
                netSwitchManager.updateDnsLocalSwitch(1, stringArray);
            }
        }
        // Restore the saved CDN host map: each entry is a host followed by its backup hosts
        CDNManager cdnHostManager = CDNManager.getInstance();
        String hostMapJson = PreferenceUtils.getStringOrDefault("pref_cdn_host_map", null);
        // A missing or empty saved map leaves mHostMap as it is.
        if (!TextUtils.isEmpty(hostMapJson)) {
            // mHostMap is filled under the manager's own lock, so other holders of that lock never
            // see it half-filled.
            synchronized (cdnHostManager.mLock) {
                try {
                    // The saved value must be a JSON array of string arrays; a parse failure goes
                    // to the catch below before any entry is added.
                    String[][] hostEntries = JsonParser.parseObject(hostMapJson, String[][].class);
                    if (hostEntries != null && hostEntries.length > 0) {
                        for (String[] hostEntry : hostEntries) {
                            // Entries with fewer than two items carry no backup host and are
                            // skipped; e.g. ["a","b","c"] stores "a" mapped to ["b","c"].
                            if (hostEntry != null && hostEntry.length >= 2) {
                                cdnHostManager.mHostMap.put(hostEntry[0], Arrays.copyOfRange(hostEntry, 1, hostEntry.length));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reported rather than rethrown, so a bad saved map does not stop
                    // initialization; entries put before the failure stay.
                    ErrorLogger.report(e);
                }
            }
        }
    }

    @Override
    public void onHandleIntent( Intent intent) {
        DebugLog.traceEvent("onHandleIntent() called!!!");
        handleIntent(intent);
    }

    public InitializeService() {
        // "initialize" names the worker thread.
        super("initialize");
    }
}
