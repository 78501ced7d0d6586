/*
 * Fetches per-element UV and PV statistics for a page over a selectable date range and caches the
 * raw reply per page. loadStats resolves the page name and turns rangeOption into a start/end pair
 * of yyyyMMdd strings. It then builds a query schema filtered by OS, date, pid and page, sends it
 * through SchemaQueryClient and stores a non-empty reply in the LRU cache before asking
 * ViewTreeTracker to redraw its overlay. pageId and dateRange are shared fields that each load
 * overwrites and then reads while building the query.
 */
package app.autolog.overlay;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.aes.page.AesPageTracker;
import app.support.SchemaQueryClient;
import app.support.ThreadPools;
import app.text.StringBuilderFactory;
import app.util2.CommonUtils;
import app.common.AppUtils;

public final class PageViewStats {
    public String[] dateRange;
    public String pageId;
    /**
     * Maps page id to the raw query reply; LruCache counts entries here, so at most 124 pages are
     * kept before the least recently used one is evicted.
     */
    public final LruCache<String, String> cache = new LruCache<>(124);

    public String metric = "PV";
    public String valueType = "数值";
    /**
     * Selects the date range in loadStats; a string matching none of its cases falls back to
     * today.
     */
    public String rangeOption = "今天";

    public boolean dirty;

    public static volatile PageViewStats instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second check inside the lock stops two threads from both creating one.
     */
    public static PageViewStats getInstance() {
        if (instance == null) {
            synchronized (PageViewStats.class) {
                if (instance == null) {
                    instance = new PageViewStats();
                }
            }
        }
        return instance;
    }

    public final void loadStats(Object pageObj) {
        // All work, including the querySchema call, runs in this task on ThreadPools.mainExecutor
        // rather than on the caller.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                Object pageObjCopy = pageObj;
                pageId = AesPageTracker.resolvePageName(pageObjCopy);
                String[] range;
                String option = rangeOption;
                switch (option) {
                    case "近90天(不包含今天)":
                        range = CommonUtils.getDateRangeBeforeToday(90);
                        break;
                    case "近30天(不包含今天)":
                        range = CommonUtils.getDateRangeBeforeToday(30);
                        break;
                    // Calendar constants: 5 is DAY_OF_MONTH, 7 is DAY_OF_WEEK, and as weekdays 2
                    // is MONDAY and 1 is SUNDAY. With Monday as the first day, stepping back 7
                    // days and setting Monday gives last week's Monday, and setting Sunday then
                    // gives the Sunday closing that week. On a Wednesday this is the Monday nine
                    // days back and the Sunday three days back.
                    case "上周": {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setFirstDayOfWeek(2);
                        calendar.add(5, -7);
                        calendar.set(7, 2);
                        Date startDate = calendar.getTime();
                        calendar.set(7, 1);
                        Date endDate = calendar.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        String start = sdf.format(startDate);
                        String end = sdf.format(endDate);
                        AppUtils.logDebug("TimeUtil", "start=" + start);
                        AppUtils.logDebug("TimeUtil", "end=" + end);
                        range = new String[]{start, end};
                        break;
                    }
                    // Day 1 at midnight (11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND) minus
                    // one day is the last day of the previous month, which becomes the end.
                    // Setting day 1 again gives that month's first day as the start; after a
                    // 30-day month the range is its 1st to its 30th.
                    case "上月": {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(5, 1);
                        calendar.set(11, 0);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.add(5, -1);
                        String end = sdf.format(calendar.getTime());
                        calendar.set(5, 1);
                        String start = sdf.format(calendar.getTime());
                        AppUtils.logDebug("TimeUtil", "start=" + start);
                        AppUtils.logDebug("TimeUtil", "end=" + end);
                        range = new String[]{start, end};
                        break;
                    }
                    case "今天":
                        range = CommonUtils.getTodayDates();
                        break;
                    // Both ends are yesterday, so the query covers a single day.
                    case "昨天": {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(5, -1);
                        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        String yesterday = yyyyMMdd.format(calendar.getTime());
                        range = new String[]{yesterday, yesterday};
                        break;
                    }
                    // Today is formatted before the week start is set, so the range runs from this
                    // Monday-first week's Monday to today; on a Sunday that start is six days
                    // back.
                    case "本周": {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        String today = sdf.format(calendar.getTime());
                        calendar.setFirstDayOfWeek(2);
                        calendar.set(7, 2);
                        range = new String[]{sdf.format(calendar.getTime()), today};
                        break;
                    }
                    // The range runs from day 1 of the current month to today; on the 1st both
                    // ends are the same day.
                    case "本月": {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        String today = sdf.format(calendar.getTime());
                        calendar.add(2, 0);
                        calendar.set(5, 1);
                        String start = sdf.format(calendar.getTime());
                        AppUtils.logDebug("TimeUtil", "start=" + start);
                        AppUtils.logDebug("TimeUtil", "end=" + today);
                        range = new String[]{start, today};
                        break;
                    }
                    case "近7天":
                        range = CommonUtils.getDateRange(7);
                        break;
                    case "近14天":
                        range = CommonUtils.getDateRange(14);
                        break;
                    case "近30天":
                        range = CommonUtils.getDateRange(30);
                        break;
                    case "近90天":
                        range = CommonUtils.getDateRange(90);
                        break;
                    case "近14天(不包含今天)":
                        range = CommonUtils.getDateRangeBeforeToday(14);
                        break;
                    case "近7天(不包含今天)":
                        range = CommonUtils.getDateRangeBeforeToday(7);
                        break;
                    default:
                        range = CommonUtils.getTodayDates();
                        break;
                }
                // Published to the shared field before the query; the date filter below reads its
                // first two elements as the between bounds.
                dateRange = range;

                // The query runs only when both the pid common parameter and the resolved page id
                // are non-empty; otherwise no query, cache update or overlay refresh happens.
                String pid = (String) AesPageTracker.dispatcher.commonParams.get("pid");
                if (!TextUtils.isEmpty(pid)) {
                    String pagesId = pageId;
                    if (!TextUtils.isEmpty(pagesId)) {
                        SchemaQueryClient client = SchemaQueryClient.InstanceHolder.INSTANCE;
                        String[] dates = dateRange;
                        // Base schema: UV and PV indicators with the autolog dimensions, limit
                        // [0,1000], ordered by UV descending. The filters array starts with the
                        // combinator "and" and the OS condition, and the date, pid and page
                        // conditions are appended after them.
                        JSONObject schema = JSON.parseObject("{\"indicators\":[\"autolog_uv\",\"autolog_pv\"],\"dimensions\":[\"autolog_xpath_st\",\"autolog_key\",\"autolog_alias\",\"autolog_container\",\"autolog_alias_id\"],\"filters\":[\"and\",{\"key\":\"os\",\"operator\":\"=\",\"value\":\"Android\"},],\"limit\":[0,1000],\"orders\":[{\"key\":\"autolog_uv\",\"type\":\"indicator\",\"order\":\"desc\"}],\"dataType\":\"raw\",\"cache\":false}");
                        JSONArray filters = schema.getJSONArray("filters");
                        // The date filter is assembled as text, so each range bound is inserted
                        // verbatim between quotes.
                        JSONObject dateFilter = JSON.parseObject(new StringBuilder("{\"key\":\"ds\",\"operator\":\"between\",\"value\":[\"").append(dates[0]).append("\",\"").append(dates[1]).append("\"]}").toString());
                        JSONObject pidFilter = new JSONObject();
                        pidFilter.put("key", "pid");
                        pidFilter.put("operator", "=");
                        pidFilter.put("value", pid);
                        JSONObject pageFilter = new JSONObject();
                        pageFilter.put("key", "page_id");
                        pageFilter.put("operator", "=");
                        pageFilter.put("value", pagesId);
                        filters.add(dateFilter);
                        filters.add(pidFilter);
                        filters.add(pageFilter);
                        JSONObject body = new JSONObject();
                        // The schema goes in as a JSON string value rather than a nested object,
                        // so it appears escaped inside the body text.
                        body.put("schema", schema.toString());
                        String bodyText = body.toString();
                        // Stays null when querySchema throws IOException; that failure is only
                        // printed.
                        String querySchema = null;
                        try {
                            querySchema = client.querySchema(bodyText);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(pagesId) && !TextUtils.isEmpty(querySchema)) {
                            PageViewStats.this.cache.put(pagesId, querySchema);
                        }
                        // Called once the query attempt finishes, whether or not a reply was
                        // cached.
                        ViewTreeTracker.getInstance().reportExposure();
                    }
                }
            }
        };
        ThreadPools.mainExecutor.submit(action);
    }
}
