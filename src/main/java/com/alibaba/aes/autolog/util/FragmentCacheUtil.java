/*
 * Returns a no-argument instance created by reflection from a class name, reusing an earlier one
 * while it is still reachable elsewhere. Entries are weak references in an LruCache whose maximum
 * size of Integer.MAX_VALUE keeps them from being evicted in practice.
 */
package com.alibaba.aes.autolog.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;

import java.lang.ref.WeakReference;

public class FragmentCacheUtil {
    @SuppressLint("NewApi")
    public static LruCache<String, WeakReference<Object>> sFragmentLruCache = new LruCache<>(Integer.MAX_VALUE);


    public static Object getFragmentFromCache(String className) {
        try {
            if (!TextUtils.isEmpty(className)) {
                WeakReference<Object> weakReference = sFragmentLruCache.get(className);
                Object cacheFragment = null != weakReference ? weakReference.get() : null;
                // A missing or collected entry creates a fresh instance and replaces the cache
                // entry under the same key.
                if (cacheFragment == null) {
                    Class<?> cls = Class.forName(className);
                    cacheFragment = cls.newInstance();
                    weakReference = new WeakReference<>(cacheFragment);
                    sFragmentLruCache.put(className, weakReference);
                }
                return cacheFragment;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
