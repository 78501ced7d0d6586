package com.quanoto.modules.statistics;

import com.quanoto.base.util.LogUtil;

import java.util.Map;

/**
 * The app's statistics events (BaseDotBuilder's reports, the pages' events, the H5 "statistics"
 * bridge). No statistics service is joined to the app, so each event is written to the log. The
 * source values are the ones this process was opened with; nothing in the app sets them, so they
 * read as empty.
 */
public final class StatisticsTracker {

    private static final String TAG = "Statistics";

    private static String source = "";
    private static String sourceOrigin = "";
    private static String goodsId = "";

    private StatisticsTracker() {
    }

    public static void trackEvent(String category, String eventId, String label) {
        trackEvent(category, eventId, label, null);
    }

    public static void trackEvent(String category, String eventId, String label, Map<String, String> attributes) {
        LogUtil.i(TAG, category + " | " + eventId + " | " + label + " | " + attributes);
    }

    public static void trackPage(String pageName) {
        trackEvent("pageView", pageName, "");
    }

    public static void trackShow(String viewName) {
        trackEvent("exposure", viewName, "");
    }

    public static String getSource() {
        return source;
    }

    public static String getSourceOrigin() {
        return sourceOrigin;
    }

    public static String getGoodsId() {
        return goodsId;
    }
}
