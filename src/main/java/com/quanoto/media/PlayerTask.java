package com.quanoto.media;

import android.util.Log;

/**
 * A step of the video player, posted to the player thread or the main thread. A failing step is
 * logged and does not end the thread that runs it.
 */
public abstract class PlayerTask implements Runnable {

    private static final String TAG = "PlayerTask";

    public abstract void execute() throws Throwable;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            Log.e(TAG, "player task failed", e);
        }
    }
}
