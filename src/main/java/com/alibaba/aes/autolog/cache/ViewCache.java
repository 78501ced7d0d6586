/*
 * Keeps LRU caches keyed by hash-code strings for view display data, shared through a lazily
 * created instance. getCanonicalName caches one name per view class and falls back to "Anonymous"
 * when the lookup yields empty text. setLocalVisibleRect records a visibility flag per view
 * instance inside a ViewTempInfo entry, reusing any existing entry.
 */
package com.alibaba.aes.autolog.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import ch.qos.logback.core.util.OptionHelper;

/**
 * 缓存view展示所需的一些属性
 */
public class ViewCache {
    /**
     * Keyed by view.hashCode() as a string, so views with equal hash codes share one entry; holds
     * at most 124 entries, evicting the least recently used.
     */
    @SuppressLint("NewApi")
    public final LruCache<String, ViewTempInfo> mLruViewInfo = new LruCache<>(124);
    /**
     * Keyed by the class's hash code, so every instance of a view class gets the same cached name.
     */
    @SuppressLint("NewApi")
    public final LruCache<String, String> mLruCanonicalName = new LruCache<>(124);
    @SuppressLint("NewApi")
    private final LruCache<String, String> mLruTempViewType = new LruCache<>(5);

    public ViewCache() {
    }

    /**
     * Double-checked locking; it relies on mSnapCache being volatile, so another thread never sees
     * a partly built instance.
     */
    public static ViewCache getInstance() {
        if (mSnapCache == null) {
            synchronized (ViewCache.class) {
                if (mSnapCache == null) {
                    mSnapCache = new ViewCache();
                }
            }
        }

        return mSnapCache;
    }

    /**
     * 获取view的名称，按view的类缓存
     *
     * @param view view
     * @return view的名称，取不到时为 "Anonymous"
     */
    @SuppressLint("NewApi")
    public String getCanonicalName(View view) {
        if (view == null) {
            // A null view yields null rather than "Anonymous" and caches nothing.
            return null;
        }

        Class objClass = view.getClass();
        String canonicalName = mLruCanonicalName.get(objClass.hashCode() + "");
        if (canonicalName == null) {
            canonicalName = OptionHelper.getViewFeature(view);
            if (TextUtils.isEmpty(canonicalName)) {
                // The fallback is cached too, so an empty lookup is not repeated for that class
                // until eviction.
                canonicalName = "Anonymous";
            }
            mLruCanonicalName.put(objClass.hashCode() + "", canonicalName);
        }

        return canonicalName;
    }

    @SuppressLint("NewApi")
    public void setLocalVisibleRect(View view, Boolean visible) {
        if (view == null || visible == null) {
            return;
        }

        String hashCode = view.hashCode() + "";
        ViewTempInfo viewTempInfo = mLruViewInfo.get(hashCode);
        // An existing entry is reused so its other fields survive; only localVisibleRect is
        // overwritten.
        if (viewTempInfo == null) {
            viewTempInfo = new ViewTempInfo();
        }
        viewTempInfo.localVisibleRect = visible;
        mLruViewInfo.put(hashCode + "", viewTempInfo);
    }

    public static volatile ViewCache mSnapCache = null;

    /**
     * Per-view record; only localVisibleRect is written in this class.
     */
    public static class ViewTempInfo {
        public String viewText;
        public String viewType;
        public Boolean localVisibleRect;
    }
}
