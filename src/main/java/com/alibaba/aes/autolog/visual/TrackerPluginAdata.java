/*
 * Fetches per-page tag statistics for the visual tracking plugin and caches them by page id.
 * trackData runs on Async.CPU_BOUND_EXECUTOR. It resolves the page id and turns the timeSelect
 * label into a start and end pair of yyyyMMdd dates, storing both on the singleton. When pid and
 * the page id are non-empty, it sends a query built by getSmartTags through AESHttp. A non-empty
 * response goes into mLruSchema through setSmartTags, and ViewTreeStatusObservable is then asked
 * to rebuild. pageId and date are written on the executor thread, while timeSelect is read there.
 */
package com.alibaba.aes.autolog.visual;

import android.text.TextUtils;
import android.util.LruCache;

import app.util2.CommonUtils;

import com.alibaba.aes.AES;
import com.alibaba.aes.autolog.util.AESHttp;
import com.alibaba.aes.autolog.util.Async;
import com.alibaba.aes.log.AESLog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 可视化插件获取adata数据
 */
public class TrackerPluginAdata {

    /**
     * Last page id resolved by trackData, set even when the query is then skipped.
     */
    public String pageId;
    public boolean switchPage;
    /**
     * Inclusive start and end of the last chosen range, both yyyyMMdd strings.
     */
    public String[] date;
    //用于缓存当前APP中切换的所有页面的SmartTags
    public final LruCache<String, String> mLruSchema = new LruCache<>(124);

    public volatile static TrackerPluginAdata trackerPluginAdata;


    /**
     * Current plugin selections; in this class only timeSelect is read, to pick the date range in
     * trackData.
     */
    public String dataIndicators = "PV";
    public String dataHandle = "\u6570\u503c";
    public String timeSelect = "\u4eca\u5929";

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static TrackerPluginAdata getInstance() {
        if (trackerPluginAdata == null) {
            synchronized (TrackerPluginAdata.class) {
                if (trackerPluginAdata == null) {
                    trackerPluginAdata = new TrackerPluginAdata();
                }
            }
        }
        return trackerPluginAdata;
    }

    public void trackData(final Object page) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                final String pageId = AES.getPageID(page);
                TrackerPluginAdata.this.pageId = pageId;
                String[] date;
                // Each label maps to an inclusive start and end pair of yyyyMMdd strings. An
                // unknown label falls back to the same call as the first case.
                switch (timeSelect) {
                    case "\u4eca\u5929":
                        date = CommonUtils.getTodayDates();
                        break;
                    case "\u6628\u5929":
                        Calendar c = Calendar.getInstance();
                        // One day back, used as both ends, so the range covers exactly yesterday.
                        c.add(Calendar.DATE, -1);
                        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime());
                        date = new String[]{yesterday,yesterday};
                        break;
                    case "\u672c\u5468":
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        // The end is formatted before the calendar moves. Monday as first day
                        // keeps the move inside the current week, so running on a Sunday gives the
                        // Monday six days earlier to that Sunday.
                        String end = dateFormat.format(calendar.getTime());
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        String start = dateFormat.format(calendar.getTime());
                        date = new String[]{start, end};
                        break;
                    case "\u4e0a\u5468":
                        Calendar cal = Calendar.getInstance();
                        cal.setFirstDayOfWeek(Calendar.MONDAY);
                        // Step back seven days, then pin Monday and Sunday of that week. Run on a
                        // Wednesday, this gives the Monday nine days earlier to the Sunday three
                        // days earlier.
                        cal.add(Calendar.DATE, -7);
                        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        Date dateMonday = cal.getTime();
                        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        Date dateSunday = cal.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        String last_monday = sdf.format(dateMonday);
                        String last_sunday = sdf.format(dateSunday);
                        AESLog.d("TimeUtil", "start=" + last_monday);
                        AESLog.d("TimeUtil", "end=" + last_sunday);
                        date = new String[]{last_monday, last_sunday};
                        break;
                    case "\u672c\u6708":
                        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Calendar calendar1 = Calendar.getInstance();
                        // Today is formatted first; then setting the day of month to 1 gives the
                        // first of the current month as start.
                        String current = format.format(calendar1.getTime());
                        calendar1.add(Calendar.MONTH, 0);
                        calendar1.set(Calendar.DAY_OF_MONTH, 1);
                        String first = format.format(calendar1.getTime());
                        AESLog.d("TimeUtil", "start=" + first);
                        AESLog.d("TimeUtil", "end=" + current);
                        date = new String[]{first, current};
                        break;
                    case "\u4e0a\u6708":
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Calendar lastDate = Calendar.getInstance();
                        // Start at the 1st of this month and step back one day to reach the last
                        // day of the previous month as end. Setting the day to 1 then gives that
                        // month's first day, so running in March yields the 1st to the last day of
                        // February.
                        lastDate.set(Calendar.DATE, 1);
                        lastDate.set(Calendar.HOUR_OF_DAY, 0);
                        lastDate.set(Calendar.MINUTE, 0);
                        lastDate.set(Calendar.SECOND, 0);
                        lastDate.add(Calendar.DATE, -1);
                        String end_date = formatter.format(lastDate.getTime());
                        lastDate.set(Calendar.DATE, 1);
                        String begin_date = formatter.format(lastDate.getTime());
                        AESLog.d("TimeUtil", "start=" + begin_date);
                        AESLog.d("TimeUtil", "end=" + end_date);
                        date = new String[]{begin_date, end_date};
                        break;
                    case "\u8fd17\u5929":
                        // These rolling ranges get their pair from CommonUtils, given the day
                        // count in the label.
                        date = CommonUtils.getDateRange(7);
                        break;
                    case "\u8fd114\u5929":
                        date = CommonUtils.getDateRange(14);
                        break;
                    case "\u8fd130\u5929":
                        date = CommonUtils.getDateRange(30);
                        break;
                    case "\u8fd190\u5929":
                        date = CommonUtils.getDateRange(90);
                        break;
                    case "\u8fd17\u5929(\u4e0d\u5305\u542b\u4eca\u5929)":
                        date = CommonUtils.getDateRangeBeforeToday(7);
                        break;
                    case "\u8fd114\u5929(\u4e0d\u5305\u542b\u4eca\u5929)":
                        date = CommonUtils.getDateRangeBeforeToday(14);
                        break;
                    case "\u8fd130\u5929(\u4e0d\u5305\u542b\u4eca\u5929)":
                        date = CommonUtils.getDateRangeBeforeToday(30);
                        break;
                    case "\u8fd190\u5929(\u4e0d\u5305\u542b\u4eca\u5929)":
                        date = CommonUtils.getDateRangeBeforeToday(90);
                        break;
                    default:
                        date = CommonUtils.getTodayDates();
                        break;
                }
                // Stored before the pid check, so date follows the selection even when no request
                // is sent.
                TrackerPluginAdata.this.date = date;
                String pid = AES.sAes.sConfig.get("pid");
                // A missing pid or page id ends the task without a request, cache update or
                // rebuild.
                if(TextUtils.isEmpty(pid) || TextUtils.isEmpty(pageId)){
                    return;
                }
                // getSmartTags returns null if the request throws IOException. setSmartTags then
                // ignores it, but the rebuild below still runs.
                String smartTags = getSmartTags(pid, pageId,date);
                setSmartTags(pageId, smartTags);
                ViewTreeStatusObservable.getInstance().visualizedBuild();
            }
        };
        // Submitted to an executor because getSmartTags waits for the HTTP response.
        Async.CPU_BOUND_EXECUTOR.submit(task);
    }


    /**
     * Requests UV and PV grouped by the autolog dimensions for Android, at most 1000 rows ordered
     * by UV descending. It adds filters for the date range, pid and page id, and returns the raw
     * response text, or null on IOException.
     */
    public String getSmartTags(String pid, String pageId, String[] date) {
        String smartTags = null;
        String schema = "{\"indicators\":[\"autolog_uv\",\"autolog_pv\"],\"dimensions\":[\"autolog_xpath_st\",\"autolog_key\",\"autolog_alias\",\"autolog_container\",\"autolog_alias_id\"],\"filters\":[\"and\",{\"key\":\"os\",\"operator\":\"=\",\"value\":\"Android\"},],\"limit\":[0,1000],\"orders\":[{\"key\":\"autolog_uv\",\"type\":\"indicator\",\"order\":\"desc\"}],\"dataType\":\"raw\",\"cache\":false}";
        JSONObject json = JSON.parseObject(schema);
        JSONArray filters = json.getJSONArray("filters");
        JSONObject pageJson = new JSONObject();
        pageJson.put("key", "page_id");
        pageJson.put("operator", "=");
        pageJson.put("value", pageId);
        // date[0] and date[1] are spliced into the JSON text, so date needs at least two elements;
        // ds between makes the range inclusive.
        JSONObject dateJson = JSON.parseObject("{\"key\":\"ds\",\"operator\":\"between\",\"value\":[\"" + date[0] + "\",\"" + date[1] + "\"]}");
        JSONObject pidJson = new JSONObject();
        pidJson.put("key", "pid");
        pidJson.put("operator", "=");
        pidJson.put("value", pid);
        // Appended after the and operator and the os filter, so all conditions combine under that
        // and.
        filters.add(dateJson);
        filters.add(pidJson);
        filters.add(pageJson);
        JSONObject params = new JSONObject();
        // The schema travels as a JSON string nested inside params, not as an object.
        params.put("schema", json.toString());
        try {
            smartTags = AESHttp.SingletonHolder.INSTANCE.request(params.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return smartTags;
    }


    /**
     * 缓存页面的SmartTags
     */
    public void setSmartTags(String prePageId, String preSmartTags) {
        // Null or empty responses, such as after a failed request, are not cached, so an earlier
        // entry for the page stays.
        if (TextUtils.isEmpty(prePageId) || TextUtils.isEmpty(preSmartTags)) {
            return;
        }
        // With 124 entries the least recently used page is evicted; a repeated page id replaces
        // its value.
        mLruSchema.put(prePageId,preSmartTags);
    }

}
