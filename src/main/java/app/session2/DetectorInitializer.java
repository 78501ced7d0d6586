/*
 * Runs one-time setup of connection detectors, guarded by an atomic flag so that repeated or
 * concurrent calls after the first do nothing. When AppContext allows detection, config flags
 * decide whether Http3Detector and the i_2 detector each load saved hosts from default shared
 * preferences and register listeners for network status and strategy callbacks. The k_2 setup runs
 * after that whether or not detection is allowed, behind its own flag. Preferences are read
 * through AppContext.context.
 */
package app.session2;

import android.preference.PreferenceManager;

import anet.channel.status.NetworkStatusHelper;

import app.text.StringBuilderFactory;
import util.ListenerHub;
import util.Logger;
import util.UrlBuilder;
import detector.Http3Detector;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DetectorInitializer {
    /**
     * Set to true by the first initialize call and never reset here, so every later call returns
     * without work.
     */
    public static AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Starts the HTTP/3, HTTP strategy and IPv6 detectors once.
     */
    public static void initialize() {
        // compareAndSet lets exactly one caller, even under concurrent calls, enter the setup
        // block.
        if(started.compareAndSet(false, true)) {
            if(AppContext.isDetectAllowed()) {
                anet.channel.detect.a_2 http3ConnDetector;
                if(DetectorConfig.http3DetectEnabled) {
                    http3ConnDetector = Http3Detector.historyRecords;
                    try {
                        // A second flag of Http3Detector's own, so its listener registration
                        // happens at most once while that flag stays true.
                        if(Http3Detector.registered.compareAndSet(false, true)) {
                            Logger.info("awcn.Http3ConnDetector", "registerListener", null, "http3Enable", DetectorConfig.http3Enabled);
                            Http3Detector.preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
                            // An empty string is the fallback when no host has been saved.
                            Http3Detector.detectorHost = Http3Detector.preferences.getString("http3_detector_host", "");
                            boolean networkStatusReady = NetworkStatusHelper.a;
                            // The inner http3DetectEnabled check repeats the outer one, so the
                            // request is made only when the flag is set and the current status is
                            // not yet detected.
                            if(!Http3Detector.isDetected(anet.channel.status.b_2.c)) {
                                if(DetectorConfig.http3DetectEnabled) {
                                    anet.channel.b_2.c().a(UrlBuilder.build("https://guide-acs.m.taobao.com"), 1, 0L);
                                }
                            }

                            NetworkStatusHelper.a(Http3Detector.networkStatusListener);
                            ListenerHub.register(Http3Detector.hubListener);
                            anet.channel.strategy.d_2 strategyCallback = anet.channel.strategy.j_2.d();
                            anet.channel.strategy.e_2 strategyCallback1 = Http3Detector.strategyListener;
                            ((anet.channel.strategy.k_2)strategyCallback).l(strategyCallback1);
                        }
                    } catch (Exception e) {
                        Logger.error("awcn.Http3ConnDetector", "[registerListener]error", null, e);
                    }
                }
                if(DetectorConfig.httpDetectEnabled) {
                    AtomicInteger requestCounter = anet.channel.detect.i_2.a_5;
                    anet.channel.detect.i_2.b = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
                    // Passing null as the default means a missing key yields null, which the check
                    // below handles.
                    Set<String> stringSet = anet.channel.detect.i_2.b.getStringSet("http_detector_host", null);
                    // A fresh set replaces any earlier one on each run of this block; with null or
                    // no saved hosts it stays empty.
                    anet.channel.detect.i_2.c = new CopyOnWriteArraySet<>();
                    if(stringSet != null && stringSet.size() > 0) {
                        anet.channel.detect.i_2.c.addAll(stringSet);
                    }

                    // Logs the loaded host set, which is empty brackets when nothing was saved.
                    Logger.info("awcn.HttpStrategyDetector",
                            StringBuilderFactory.create("init host :").append(anet.channel.detect.i_2.c.toString()).toString(), null);
                    anet.channel.strategy.d_2 strategyCallback2 = anet.channel.strategy.j_2.d();
                    anet.channel.strategy.e_2 strategyCallback3 = anet.channel.detect.i_2.d;
                    ((anet.channel.strategy.k_2)strategyCallback2).l(strategyCallback3);
                    anet.channel.detect.i_2.b();
                }
            }

            // Sits outside the detection-allowed check, so this setup runs on the first initialize
            // call even when detection is not allowed.
            if(anet.channel.detect.k_2.c.compareAndSet(false, true)) {
                // Creates the a_2 instance under the record name it is given.
                anet.channel.detect.k_2.a_5 = new anet.channel.detect.a_2("networksdk_ipv6_history_records");
                anet.channel.detect.k_2.b();
                NetworkStatusHelper.a(anet.channel.detect.k_2.f);
            }

        }
    }
}
