package com.quanoto.base.util;

import android.content.Context;

import com.bradelor.title.TitleLayout;
import app.track.TrackDispatcher;
import com.quanoto.modules.track.ut.UTClickAction;
import com.quanoto.modules.track.ut.UTTrackHelper;

import java.util.Map;

/**
 * Screen helpers of the goods screens: the title bar height and their UT tracking calls.
 */
public final class BaseUtils {

    private BaseUtils() {
    }

    /**
     * Height of the title bar without the status bar.
     */
    public static int getTitleBarHeight() {
        return TitleLayout.DEFAULT_HEIGHT;
    }

    public static void trackExposure(Context context, String spmc, String spmd, String scm, Map<String, String> params) {
        UTTrackHelper.trackExposure(context, spmc, spmd, scm, params);
    }

    public static void trackClick(Context context, String spmc, String spmd, String scm) {
        UTTrackHelper.trackClickScm(context, spmc, spmd, scm);
    }

    /**
     * A click on an element of a goods, tracked with the goods id.
     */
    public static void trackAction(Context context, String spmc, String spmd, String scm, String goodsId,
                                   Map<String, String> params) {
        TrackDispatcher.track(context, new UTClickAction().startBuild()
                .buildSpmC(spmc)
                .buildSpmD(spmd)
                .buildUTScm(scm)
                .buildUTGoodsId(goodsId)
                .buildUTKeys(params)
                .commit());
    }
}
