/*
 * Sends an exposure through UTOriginalCustomHitBuilder. It passes the base tracker's page name,
 * the action's event id, its view name, two null arguments and the action's UT values.
 */
package com.quanoto.modules.track.ut;

import com.quanoto.modules.track.BaseAction;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

public final class UTExposureTracker extends UTBaseTracker {

    @Override
    public void track(BaseAction baseAction) {
        UTExposureAction utExposureAction = (UTExposureAction) baseAction;
        super.track(utExposureAction);

        UTHitBuilders.UTHitBuilder utControlHitBuilder = new UTOriginalCustomHitBuilder(
                pageName,
                utExposureAction.getUtEventId(),
                utExposureAction.getViewName(),
                null,
                null,
                utExposureAction.getUTValues()
        );
        UTTrackWrapper.sendTrack(utControlHitBuilder.build());
    }
}
