/*
 * Registers one view for exposure tracking when run. It finds an injector in ExposureRegistry by
 * the target class and the view's parent ViewGroup, stores the ExposureTrack on the view under
 * exposure_track_tag, and passes the view to that injector's tracker. It returns without doing
 * anything if the class, the parent ViewGroup, the track or a matching injector is missing.
 */
package com.quanoto.modules.track.exposure;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.statistics.track.ExposureTrack;

/**
 * 自定义曝光
 *
 */
public final class ExposureTrackTask implements Runnable {
    public final Class targetClass;
    public final View targetView;
    public final ExposureTrack exposureTrack;

    public ExposureTrackTask(Class cls, View view, ExposureTrack exposureTrack) {
        this.targetClass = cls;
        this.targetView = view;
        this.exposureTrack = exposureTrack;
    }

    @Override
    public final void run() {
        final Class<?> cls = targetClass;
        final View view = targetView;
        final ExposureTrack exposureTrack = this.exposureTrack;
        final ViewParent parent = view.getParent();
        final ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (cls == null || viewGroup == null || exposureTrack == null) {
            return;
        }
        final ExposureRegistry instance = ExposureRegistry.INSTANCE;
        final Pair findInjectorPair = ExposureRegistry.findInjectorPair(cls, viewGroup);
        ExposureInjector exposureInjector = findInjectorPair != null ? (ExposureInjector) findInjectorPair.second : null;
        if (exposureInjector == null) {
            return;
        }
        // The track is reset and set as a view tag before registerView, so it is already attached
        // when the tracker receives the view.
        exposureTrack.setPrevTime(0);
        view.setTag(R.id.exposure_track_tag, exposureTrack);
        ((ExposureInjector) findInjectorPair.second).getTracker().registerView(view);
    }
}
