package com.quanoto.base.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener whose clicks arrive in onViewClick. A click less than interval milliseconds
 * after the last one that got through is dropped; the default 0 lets every click through.
 */
public abstract class OnViewClickListener implements View.OnClickListener {
    public long interval;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (interval > 0 && lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
