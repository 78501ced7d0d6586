/*
 * Tracks success and failure results per CDN host and, when a host is over its limit, picks a
 * backup host from rules the server sends. parseCDNHostMapInner fills mHostMap from JSON, and
 * requestResult updates mMonitorMap after each request. checkSwitchHostInner asks whether a host
 * needs replacing, and switchHostInner returns the first backup not over limit and caches that
 * choice in mReplaceMap. Writes to the rule and monitor maps also lock mLock, on top of the
 * concurrent maps.
 */
package com.quanoto.modules.net.cdn;

import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.NetConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Desc: cdn调度控制类
 */
public class CDNManager {

    public static volatile CDNManager sInstance;

    private final static String TAG = "CDNManager";
    /**
     * 进行读写操作时 加锁
     */
    public final Object mLock = new Object();
    /**
     * 服务器下发过来的规则放进去
     */
    public Map<String, String[]> mHostMap;
    /**
     * 每个host的请求监控
     */
    public final Map<String, BaseMonitorModel> mMonitorMap = new ConcurrentHashMap<>();
    /**
     * 替换的host
     */
    public final Map<String, String> mReplaceMap = new ConcurrentHashMap<>();
    /**
     * 下一次请求是否强制切换host
     */
    public volatile boolean mForceSwitchNextHost;

    /**
     * 忽略的域名
     */
    public Set<String> mIgnoredHostSet;

    /**
     * 没有可用替换host时的标记
     */
    private static final String WHITE_SYMBOL = "###";

    /**
     * The main API host and the community host go into the ignored set at construction.
     */
    public CDNManager() {
        mHostMap = new ConcurrentHashMap<>();
        mIgnoredHostSet = new HashSet<>();
        mIgnoredHostSet.add(NetConfig.QUANOTO_SP_HOST);
        mIgnoredHostSet.add("community.shop.example");
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static CDNManager getInstance() {
        if (sInstance == null) {
            synchronized (CDNManager.class) {
                if (sInstance == null) {
                    sInstance = new CDNManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Desc: 是否超过限制 需要切换host
     */
    public final boolean checkSwitchHostInner(String host) {
        if (!TextUtils.isEmpty(host)
                && !UrlUtils.isEmpty(mMonitorMap)
                && mHostMap != null
                && mHostMap.size() > 0) {
            BaseMonitorModel model = mMonitorMap.get(host);
            // A host with no recorded results is never reported as over limit.
            boolean isOverLimit = (model != null && model.overLimit());
            AppHelper.d(TAG, "host = " + host + ", switch = " + isOverLimit);
            return isOverLimit;
        }
        return false;
    }

    /**
     * Desc: 下一次请求强制切换一次host
     */
    public synchronized void forceSwitchNextHost(boolean forceSwitch) {
        mForceSwitchNextHost = forceSwitch;
    }

    /**
     * Desc: 解析服务器下发过来的host信息
     */
    public final void parseCDNHostMapInner(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        synchronized (mLock) {
            try {
                // Expects an array of string arrays, each row a source host followed by its
                // backups, so [["a","b","c"]] maps a to [b, c].
                String[][] array = JSON.parseObject(json, String[][].class);
                String[] items;
                if (array != null && array.length > 0) {
                    for (String[] strings : array) {
                        items = strings;
                        // Rows with fewer than two entries carry no backup and are skipped.
                        if (items == null || items.length < 2) {
                            continue;
                        }
                        // A later row for the same source host replaces its earlier backups; new
                        // rules are merged in and old ones are never cleared here.
                        mHostMap.put(items[0], Arrays.copyOfRange(items, 1, items.length));
                    }
                }
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
            }
        }
    }

    /**
     * Desc: 上报请求结果  cdn的请求
     *
     * @param success
     */
    public final void requestResult(String host, boolean success) {
        if (!TextUtils.isEmpty(host) && mHostMap != null) {
            AppHelper.d(TAG, "host = " + host + ", requestResult = " + success);
            try {
                // Get, update and put run under mLock so that concurrent results for a new host do
                // not each create a separate model and lose counts.
                synchronized (mLock) {
                    BaseMonitorModel model = mMonitorMap.get(host);
                    if (model == null) {
                        model = new BaseMonitorModel();
                    }
                    if (success) {
                        model.success();
                    } else {
                        model.fail();
                    }
                    mMonitorMap.put(host, model);
                }
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
            }
        }
    }

    /**
     * Desc: 切换host
     */
    public final String switchHostInner(String host) {
        if (!TextUtils.isEmpty(host) && mHostMap != null) {
            //获取替换之后的host
            String replaceHost = mReplaceMap.get(host);
            //如果replaceHost情况下阻断这个host
            if (WHITE_SYMBOL.equals(replaceHost)) {
                return null;
            }
            //如果replaceHost不是空,并且这个host  也不为null 失败次数没有超过限制次数
            if (!TextUtils.isEmpty(replaceHost) && mMonitorMap.get(replaceHost) != null && !mMonitorMap.get(replaceHost).overLimit()) {
                return replaceHost;
            }
            //获取原始host
            synchronized (mLock) {
                String[] items = mHostMap.get(host);
                if (items != null && items.length > 0) {
                    for (String item : items) {
                        // Backups are tried in rule order, and an unmonitored backup counts as
                        // usable: with rules a -> [b, c], b over limit and c unseen, c is picked.
                        if (mMonitorMap.get(item) == null || !mMonitorMap.get(item).overLimit()) {
                            mReplaceMap.put(host, item);
                            return item;
                        }
                    }
                    // Every backup was over limit, so the source is marked blocked with the
                    // sentinel.
                    mReplaceMap.put(host, WHITE_SYMBOL);
                }
            }
        }
        return null;
    }
}
