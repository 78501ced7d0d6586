/*
 * Builds attribute maps for analytics events and hands them to StatisticsTracker.trackEvent under
 * fixed categories such as click, exposure, response, property, blockView, techlog, pageView and
 * pageJump. Most report methods follow the same steps: merge commAttributeMap into attributeMap,
 * let an optional DotFiller add fields, set an actionType where the event needs one, report, then
 * clear attributeMap. Page flow runs through pageFlowDot, which reports a pageJump from the static
 * lastModifyPage using the shared jumpAttributeMap, then records the new page as lastModifyPage.
 * getKpm turns jumpAttributeMap values into a position string that stays readable in debuggable
 * builds and is encoded otherwise.
 */
package com.quanoto.modules.statistics;

import android.net.Uri;
import android.util.Base64;

import com.quanoto.base.app.Config;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.statistics.model.TrackMap;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects tracking attributes and passes them to StatisticsTracker.trackEvent. attributeMap belongs to one instance and is
 * cleared after every report. jumpAttributeMap and lastModifyPage are static, so every instance
 * reads and overwrites the same values.
 */
@Deprecated
public class BaseDotBuilder implements Serializable {


    private static final long serialVersionUID = 13235789425582832L;
    private static final String TAG = "Track_Log";
    /**
     * Keys that the deprecated pageViewDot copies from jumpAttributeMap into its report, each only
     * when its value is non-empty.
     */
    private static final String KPM = "kpm";
    private static final String P_KPM = "p_kpm";
    private static final String T_KPM = "t_kpm";
    private static final String W_KPM = "w_kpm";
    public String category;
    public String eventId;
    public String label;
    /**
     * Entries put here by BaseDotBuilderExt setters or by pageFlowDot are not sent on their own;
     * they go out with the next report method called on this instance, which then clears them.
     */
    public Map<String, String> attributeMap = new HashMap<>();
    /**
     * Merged into most reports. The constructor seeds it with vcId, and buildExtraMap adds to it.
     * It is merged before the DotFiller runs, so a filler value with the same key wins.
     */
    public Map<String, String> commAttributeMap = new HashMap<>();
    /**
     * Read only by exposureDotWithProperty, which merges it last, so its keys override filler and
     * common values, including actionType.
     */
    public Map<String, String> propAttributeMap = new HashMap<>();
    public boolean track = true;
    /**
     * Locked by synchronizing on the map object itself; each locking method first re-creates it
     * when it is null, so the lock always targets a real object.
     */
    public static TrackMap jumpAttributeMap = new TrackMap();
    /**
     * Source page for the next pageJump report. pageFlowDot sets it, and flowDotByPage reports a
     * jump only while it is non-empty.
     */
    public static String lastModifyPage = "";

    public String currentPage;
    /**
     * Sent as isReturn. It is 0 on the first pageFlowDot call of an instance and 1 afterwards,
     * unless setIsBack sets it.
     */
    private int isBack = 0;
    /**
     * Construction time in milliseconds as a decimal string. It goes into commAttributeMap and
     * into every pageJumpDot(DotFiller) report, so reports from one instance carry the same value.
     */
    private String vcId = "";

    public BaseDotBuilder() {
        vcId = String.valueOf(System.currentTimeMillis());
        if (commAttributeMap != null && StringUtils.isNotEmpty(vcId)) {
            commAttributeMap.put("vcId", vcId);
        }
    }

    /**
     * Uses the instance fields category, eventId and label, and sends attributeMap without merging
     * commAttributeMap.
     */
    public void dot() {
        StatisticsTracker.trackEvent(category, eventId, label, attributeMap);
        attributeMap.clear();
    }

    public BaseDotBuilder buildExtraMap(Map<String, String> extraMap) {
        commAttributeMap.putAll(extraMap);
        return this;
    }

    public Map<String, String> getCommAttributeMap() {
        return commAttributeMap;
    }

    /**
     * Runs before the DotFiller in report methods, so filler entries overwrite common entries with
     * the same key.
     */
    private void addCommAttribute() {
        attributeMap.putAll(commAttributeMap);
    }

    @Deprecated
    public synchronized void clickDot(String pageName) {
        try {
            addCommAttribute();
            StatisticsTracker.trackEvent("click", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * actionType is added only when the key is absent, so a key the filler put with a null value
     * is kept. exposureDot instead replaces any value that StringUtils.isEmpty accepts.
     */
    public synchronized void clickDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            if (!attributeMap.containsKey("actionType")) {
                attributeMap.put("actionType", "\u70b9\u51fb");
            }

            StatisticsTracker.trackEvent("click", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * The fixed "techlog" fills the category slot of trackEvent, so this method's category and
     * eventId arguments move into the eventId and label slots.
     */
    public synchronized void techLogDot(String category, String eventId, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            StatisticsTracker.trackEvent("techlog", category, eventId, attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    @Deprecated
    public synchronized void asynTechLogDot(String category, String eventId, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            StatisticsTracker.trackEvent("techlog", category, eventId, attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    @Deprecated
    public synchronized void exposureDot(String pageName) {
        try {
            addCommAttribute();
            // Only when StringUtils.isEmpty accepts the current value is it replaced, so an actionType from
            // commAttributeMap or the builder can survive.
            if (StringUtils.isEmpty(attributeMap.get("actionType"))) {
                attributeMap.put("actionType", "exposure");
            }

            StatisticsTracker.trackEvent("exposure", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void exposureDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            if (StringUtils.isEmpty(attributeMap.get("actionType"))) {
                attributeMap.put("actionType", "exposure");
            }
            StatisticsTracker.trackEvent("exposure", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * actionType is forced to exposure after the filler runs. A non-empty propAttributeMap is
     * merged afterwards and can still replace it.
     */
    public synchronized void exposureDotWithProperty(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            attributeMap.put("actionType", "exposure");
            if (propAttributeMap.size() > 0) {
                attributeMap.putAll(propAttributeMap);
            }
            StatisticsTracker.trackEvent("exposure", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    @Deprecated
    public synchronized void responseDot(String pageName) {
        try {
            addCommAttribute();
            StatisticsTracker.trackEvent("response", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    @Deprecated
    public synchronized void asynResponseDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            StatisticsTracker.trackEvent("response", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void responseDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            StatisticsTracker.trackEvent("response", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void propertyDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            StatisticsTracker.trackEvent("property", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void blockviewLayerDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            // Put after the filler, so any actionType the filler set is overwritten.
            attributeMap.put("actionType", "layer");
            StatisticsTracker.trackEvent("blockView", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void blockviewPopupDot(String pageName, DotFiller builder) {
        try {
            addCommAttribute();
            bulidMapAction(builder);
            attributeMap.put("actionType", "popup");
            StatisticsTracker.trackEvent("blockView", pageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * pageFlowDot calls this before it updates lastModifyPage, so the reported jump starts from
     * the previous page. pageJumpDot locks the same map again, which works because Java monitors
     * are reentrant. The map is cleared even when no jump is reported, so jump values set before
     * the first page do not carry over.
     */
    private void flowDotByPage(DotFiller jumpBuilder) {
        if (jumpAttributeMap == null) {
            jumpAttributeMap = new TrackMap();
        }
        synchronized (jumpAttributeMap) {
            try {
                // Report the jump away from the previously recorded page, then reset the shared jump data
                if (StringUtils.isNotEmpty(lastModifyPage)) {
                    pageJumpDot(jumpBuilder);
                }
                jumpAttributeMap.clear();
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    @Deprecated
    public void pageJumpDot() {
        try {
            if (jumpAttributeMap == null) {
                jumpAttributeMap = new TrackMap();
            }
            synchronized (jumpAttributeMap) {
                jumpAttributeMap.put("actionType", "page");
                StatisticsTracker.trackEvent("pageJump", lastModifyPage, currentPage, jumpAttributeMap);
            }

        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }


    /**
     * A throwing filler is logged and the report still goes out. lastModifyPage and currentPage
     * fill the eventId and label slots. vcId and actionType are put after the filler, so they
     * override it. Clearing afterwards means buildJump* values serve one jump only.
     */
    public void pageJumpDot(DotFiller builder) {
        try {
            if (jumpAttributeMap == null) {
                jumpAttributeMap = new TrackMap();
            }
            synchronized (jumpAttributeMap) {
                try {
                    if (builder != null) {
                        builder.fillReport(jumpAttributeMap);
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
                jumpAttributeMap.put("vcId", vcId);
                jumpAttributeMap.put("actionType", "page");
                StatisticsTracker.trackEvent("pageJump", lastModifyPage, currentPage, jumpAttributeMap);
                jumpAttributeMap.clear();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    @Deprecated
    public void pageViewDot(String currentPage) {
        try {
            if (attributeMap != null) {
                synchronized (this) {
                    attributeMap.putAll(commAttributeMap);
                    if (StringUtils.isNotEmpty(jumpAttributeMap.get(KPM))) {
                        attributeMap.put(KPM, jumpAttributeMap.get(KPM));
                    }
                    if (StringUtils.isNotEmpty(jumpAttributeMap.get(P_KPM))) {
                        attributeMap.put(P_KPM, jumpAttributeMap.get(P_KPM));
                    }
                    if (StringUtils.isNotEmpty(jumpAttributeMap.get(T_KPM))) {
                        attributeMap.put(T_KPM, jumpAttributeMap.get(T_KPM));
                    }
                    if (StringUtils.isNotEmpty(jumpAttributeMap.get(W_KPM))) {
                        attributeMap.put(W_KPM, jumpAttributeMap.get(W_KPM));
                    }
                    attributeMap.put("resId", jumpAttributeMap.get("resId"));
                    attributeMap.put("mark", jumpAttributeMap.get("mark"));
                    attributeMap.put("actionType", "page");

                    if (!jumpAttributeMap.containsKey("_h5da")) {
                        StatisticsTracker.trackEvent("pageView", currentPage, "", attributeMap);
                    }
                    attributeMap.clear();
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }
    public void pageViewDot(String currentPage, DotFiller builder) {
        try {
            if (attributeMap != null) {
                // Locks on this, which is the same monitor the synchronized report methods use.
                synchronized (this) {
                    attributeMap.putAll(commAttributeMap);
                    bulidMapAction(builder);
                    attributeMap.put("actionType", "page");
                    StatisticsTracker.trackEvent("pageView", currentPage, "", attributeMap);
                    attributeMap.clear();
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

    }

    @Deprecated
    public synchronized void flowDotByLayer(String nextPageName, boolean isReady) {
        try {
            attributeMap.put("actionType", "layer");
            // Merged after actionType, so an actionType in commAttributeMap replaces "layer" here,
            // unlike in the DotFiller overload.
            attributeMap.putAll(commAttributeMap);
            // isReady true reports pageView; false reports pageJump.
            StatisticsTracker.trackEvent(isReady ? "pageView" : "pageJump", nextPageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void flowDotByLayer(String nextPageName, boolean isReady, DotFiller builder) {
        try {
            attributeMap.putAll(commAttributeMap);
            bulidMapAction(builder);
            attributeMap.put("actionType", "layer");
            StatisticsTracker.trackEvent(isReady ? "pageView" : "pageJump", nextPageName, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    public synchronized void paveViewByPopup(String popupView) {
        try {
            attributeMap.putAll(commAttributeMap);
            attributeMap.put("actionType", "popup");
            StatisticsTracker.trackEvent("pageView", popupView, "", attributeMap);
            attributeMap.clear();
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * If the filler throws, the entries it put before the failure remain in attributeMap, and the
     * calling report still runs.
     */
    private BaseDotBuilder bulidMapAction(DotFiller builder) {
        try {
            if (builder != null) {
                builder.fillReport(attributeMap);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        return this;
    }

    /**
     * isReturn and the filler output go into attributeMap but are neither reported nor cleared
     * here, so they ride along with the next report on this instance. jumpBuilder fills the shared
     * map for the jump. For example, category "" and nextPageName "detail" set lastModifyPage to
     * "detail".
     */
    public void pageFlowDot(DotFiller builder, String category, String nextPageName, DotFiller jumpBuilder) {
        track = true;
        try {
            attributeMap.put("isReturn", "" + isBack);
            if (builder != null) {
                builder.fillReport(attributeMap);
            }
            flowDotByPage(jumpBuilder);
            if (StringUtils.isNotEmpty(category)) {
                lastModifyPage = category;
            } else {
                lastModifyPage = nextPageName;
            }
            isBack = 1;
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }


    public static void trackMd5(String jsName, String jsVersion, InputStream is) {
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public static TrackMap creatTrackMap() {
        return new TrackMap();
    }

    public static void trackAppBackAndFront(String startMsg) {
        // startMsg fills both the category and eventId slots, and the call sends no attributes.
        StatisticsTracker.trackEvent(startMsg, startMsg, "", null);
    }

    public static void jumpDot(DotFiller builder) {
    }

    /**
     * A null page gives null. Outside debuggable builds, the page and each part are Base64-encoded
     * without line wraps, and the joined string is then passed through Uri.encode.
     */
    public static String getKpm(String nextPageName) {
        if (nextPageName == null) {
            return null;
        }
        // Format is page.ID.zone.position@@scm@@pageScm, with each part read from jumpAttributeMap
        // by getString. In a debuggable build, page "home", ID "12" and nothing else gives
        // "home.12._._@@_@@_".
        String encode = Config.sConfig.debuggable ? nextPageName : Base64.encodeToString(nextPageName.getBytes(), Base64.NO_WRAP);
        String kpm = encode + "." + getString("ID") + "." + getString("zone") +
                "." + getString("position") + "@@" + getString("scm") + "@@" + getString("pageScm");

        if (Config.sConfig.debuggable) {
            return kpm;
        }
        return Uri.encode(kpm);
    }

    private static String getString(String position) {
        String str = jumpAttributeMap.get(position);
        if (str == null) {
            str = "_";
        }
        try {
            // Reduce URLs to host plus path
            if (str.contains("http://") || str.contains("https://")) {
                Uri uri = Uri.parse(str);
                str = uri.getHost() + uri.getPath();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        if (Config.sConfig.debuggable) {
            return str;
        }
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

}
