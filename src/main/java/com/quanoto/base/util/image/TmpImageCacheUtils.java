/*
 * Process-wide drawable cache keyed by string, with each value held weakly.
 */
package com.quanoto.base.util.image;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TmpImageCacheUtils {

    /**
     * The map is concurrent so threads can share it. Entries whose drawable was collected remain
     * as cleared references.
     */
    public static Map<String, WeakReference<BitmapDrawable>> sMemCacheMap = new ConcurrentHashMap<>();
}
