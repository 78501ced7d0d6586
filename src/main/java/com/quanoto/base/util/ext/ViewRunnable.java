package com.quanoto.base.util.ext;

import android.app.Activity;

/**
 * A delayed action on a screen, posted to a Handler: ACTION_FINISH (1) closes the activity, as
 * the outer-start screen does a second after it has handed the link on.
 */
public final class ViewRunnable implements Runnable {

    public static final int ACTION_FINISH = 1;

    public final Activity activity;
    public final int action;

    public ViewRunnable(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == ACTION_FINISH) {
            activity.finish();
        }
    }
}
