/*
 * Static shortcuts that build click or exposure actions from the spm c and d segments, an scm and
 * extra keys, then dispatch them through TrackDispatcher.
 */
package com.quanoto.modules.track.ut;

import android.content.Context;

import app.track.TrackDispatcher;

import java.util.Map;

/**
 * UT埋点工具类
 *
 */
public final class UTTrackHelper {

    public static void trackClick(Context context, String spmc, String spmd, String scm, Map params) {
        // The click path explicitly sets the goods id to null; the exposure path leaves it unset.
        TrackDispatcher.track(context, new UTClickAction().startBuild()
                .buildSpmC(spmc)
                .buildSpmD(spmd)
                .buildUTScm(scm)
                .buildUTGoodsId(null)
                .buildUTKeys(params)
                .commit());
    }

    public static void trackExposure(Context context, String spmc, String spmd, String scm, Map<String, String> params) {
        TrackDispatcher.track(context, new UTExposureAction().startBuild()
                .buildSpmC(spmc)
                .buildSpmD(spmd)
                .buildUTScm(scm)
                .buildUTKeys(params)
                .commit());
    }

    /**
     * These overloads pass null for whichever of scm and params they omit.
     */
    public static void trackClickSpm(Context context, String spmc, String spmd) {
        trackClick(context, spmc, spmd, null, null);
    }

    public static void trackClickScm(Context context, String spmc, String spmd, String scm) {
        trackClick(context, spmc, spmd, scm, null);
    }
}
