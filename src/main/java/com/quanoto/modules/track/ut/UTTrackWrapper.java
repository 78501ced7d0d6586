/*
 * A thin static layer over the UTAnalytics default tracker. Each send or update call catches
 * Throwable and logs it through ErrorLogger, so tracking failures do not propagate to callers. It
 * also builds page spm properties from a PageTrackable, and stores a debug key in preferences that
 * startRealTimeTrack reads back.
 */
package com.quanoto.modules.track.ut;

import android.text.TextUtils;

import app.session.PushUtils;
import app.share.ErrorLogger;
import app.stats.PageTrackable;
import app.util.PreferenceUtils;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外提供不需要引入UT包就能进行埋点的方法
 *
 */
public final class UTTrackWrapper {

    public static void setDebugKey(String debugKey) {
        PreferenceUtils.putStringWithContext("track_debug_key", debugKey);
    }

    /**
     * 单独统计PageSPM
     */
    public static void trackPageSpm(Object object, PageTrackable pageTrackable) {
        // Pages that opt out of flow tracking or have no spmb page id get no spm-cnt.
        if (pageTrackable == null || !pageTrackable.shouldFlowTrack() || TextUtils.isEmpty(pageTrackable.getSpmbPageID())) {
            return;
        }

        String spm_cnt = PushUtils.buildSpmCode(pageTrackable);
        Map<String, String> pageProperties = pageTrackable.getStatisticExtraMap();
        // A null extra map is replaced with a new map; a non-null map returned by the page gets
        // spm-cnt written into it directly.
        if (pageProperties == null) {
            pageProperties = new HashMap<>();
        }
        pageProperties.put("spm-cnt", spm_cnt);
        setPageProperties(object, pageProperties);
        // The same code is passed on as spm-url, so the next page records where it came from.
        setNextPageProperties(new HashMap<String, String>() {
            {
                put("spm-url", spm_cnt);
            }
        });
    }

    /**
     * Starts real-time tracking under the debug key stored by setDebugKey. The UT stand-in has no
     * real-time channel, so this only logs the key; with no key nothing happens.
     */
    public static void startRealTimeTrack() {
        String debugKey = PreferenceUtils.getString("track_debug_key");
        if (!TextUtils.isEmpty(debugKey)) {
            android.util.Log.i("UTTrackWrapper", "real-time tracking, debug_key: " + debugKey);
        }
    }

    //====================下面是埋点接口分割线================
    public static void sendTrack(Map<String, String> params) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(params);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void setNextPageProperties(Map<String, String> properties) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
        } catch (Throwable throwable) {
            // Failures here are logged only as a warning, whereas the other wrappers log them as
            // errors.
            ErrorLogger.logWarning(throwable);
        }
    }

    public static void setPageName(Object object, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(object, pageName);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void setPageProperties(Object object, Map<String, String> properties) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, properties);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }
}
