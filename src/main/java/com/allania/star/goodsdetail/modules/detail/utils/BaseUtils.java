package com.allania.star.goodsdetail.modules.detail.utils;

import android.content.Context;

import com.quanoto.modules.track.ut.UTTrackHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the goods detail page on UTTrackHelper: exposures, clicks with a tracking code, and
 * button actions that also carry the goods id.
 */
public final class BaseUtils {
    private BaseUtils() {
    }

    public static void trackExposure(Context context, String spmc, String spmd, String scm, Map<String, String> params) {
        UTTrackHelper.trackExposure(context, spmc, spmd, scm, params);
    }

    public static void trackClick(Context context, String spmc, String spmd, String scm) {
        UTTrackHelper.trackClickScm(context, spmc, spmd, scm);
    }

    /**
     * A click whose keys hold the goods id (as "goodsId") beside the given ones.
     */
    public static void trackAction(Context context, String spmc, String spmd, String scm, String goodsId,
                                   Map<String, String> params) {
        Map<String, String> keys = params != null ? new HashMap<>(params) : new HashMap<>();
        if (goodsId != null) {
            keys.put("goodsId", goodsId);
        }
        UTTrackHelper.trackClick(context, spmc, spmd, scm, keys);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
