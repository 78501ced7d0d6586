/*
 * Sends a custom UT hit on the resolved page with the action's UT values. The event name is the
 * third segment of the spm that the base tracker worked out.
 */
package com.quanoto.modules.track.ut;

import app.session.PushUtils;

import com.quanoto.modules.track.BaseAction;
import com.ut.mini.UTHitBuilders;

public final class UTCustomTracker extends UTBaseTracker {

    @Override
    public void track(BaseAction baseAction) {
        super.track(baseAction);

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(PushUtils.extractThirdSegment(spm));
        builder.setEventPage(pageName);
        builder.setProperties(baseAction.getUTValues());
        UTTrackWrapper.sendTrack(builder.build());
    }
}
