/*
 * Lets onClickThrottled run at most once per second for each listener instance. Clicks that come
 * sooner after the last accepted one are only logged. Subclasses implement onClickThrottled
 * instead of onClick, which is final.
 */
package app.click;

import android.os.SystemClock;
import android.view.View;

import app.util.DebugLog;

/**
 * 防快速多次点击事件拦截
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime;
    @Override
    public final void onClick(View v) {
        long uptimeMillis = SystemClock.elapsedRealtime();
        // Uses the absolute difference, so a stored time later than now still has to be a full
        // second away before a click counts.
        long timeDifference = Math.abs(uptimeMillis - lastClickTime);
        if (timeDifference >= 1000L) {
            DebugLog.traceMessage("Click Normal~");
            onClickThrottled();
            // The time is saved only after the callback returns, so a callback that throws leaves
            // the previous timestamp in place.
            lastClickTime = uptimeMillis;
        } else {
            DebugLog.traceMessage("Click Too Fast~");
        }
    }

    public abstract void onClickThrottled();

}
