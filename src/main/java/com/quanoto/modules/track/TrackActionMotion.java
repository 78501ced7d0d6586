/*
 * Static entry point that forwards actions to sDelegate, which is read from KLBaseConfig when the
 * class loads; a null context is replaced by the top activity.
 */
package com.quanoto.modules.track;

import android.content.Context;

import com.quanoto.base.app.KLBaseConfig;
import com.quanoto.base.util.ActivityUtils;

public class TrackActionMotion {

    public static ITrackActionMotion sDelegate = KLBaseConfig.TrackActionMotion;

    public static void sendAction(Context context, BaseAction action) {
        if (context == null) {
            context = ActivityUtils.getTopActivity();
        }
        sDelegate.sendAction(context, action);
    }
}
