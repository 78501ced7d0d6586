package com.quanoto.modules.track;

import android.app.Application;
import android.content.Context;

import app.track.TrackHandler;

/**
 * The app's {@link TrackHandler}: hands the start-up and every event on to QuanotoTrackActionMotion.
 */
public class TrackManager implements TrackHandler {

    private final QuanotoTrackActionMotion motion = new QuanotoTrackActionMotion();

    @Override
    public void init(Application app) {
        motion.initTrack(app);
    }

    @Override
    public void send(Context context, BaseAction action) {
        motion.sendAction(context, action);
    }
}
