/*
 * Times page readiness by re-posting itself to the Choreographer every 50 ms and timing the gaps
 * between callbacks. Frames go to frameTimes, and each five-second stretch without a gap over
 * threshold adds its start to longFrames. When such a start falls after startTime, both times are
 * reported through the listener and the loop stops.
 */
package app.apm.page;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

import app.apm.listener.InteractionListener;
import push.log.PushLogger;

public final class FrameMonitor implements Choreographer.FrameCallback {

    public InteractionListener listener;
    public ArrayList longFrames;
    public ArrayList frameTimes;
    public long lastCheckTime;
    public long lastFrameTime;
    /**
     * Once true, callbacks return at once and are not re-posted.
     */
    public volatile boolean finished;
    public long startTime;
    public final long threshold;

    public FrameMonitor() {
        super();
        this.longFrames = new ArrayList(32);
        this.frameTimes = new ArrayList(32);
        this.lastCheckTime = SystemClock.uptimeMillis();
        this.lastFrameTime = SystemClock.uptimeMillis();
        this.finished = false;
        // Long.MAX_VALUE means unset: all frames count as before it and completion is never
        // checked.
        this.startTime = 0x7FFFFFFFFFFFFFFFL;
        this.threshold = 150;
    }

    /**
     * Returns the earliest logged quiet-period start after startTime, or -1 if there is none.
     */
    public final long getInteractiveTime() {
        for (Object item : this.longFrames) {
            long longValue = (Long) item;
            if(longValue > this.startTime) {
                return longValue;
            }
        }
        return -1;
    }

    /**
     * Returns the oldest entry of the trailing run after startTime, which doFrame keeps to one
     * frame, or -1 if there is none.
     */
    public final long getUsableTime() {
        int index = this.frameTimes.size() - 1;
        long longValue = -1;
        while(index >= 0) {
            long frameTime = ((Long)this.frameTimes.get(index));
            if(frameTime <= this.startTime) {
                break;
            }
            --index;
            longValue = frameTime;
        }
        return longValue;
    }

    @Override // android.view.Choreographer$FrameCallback
    public final void doFrame(long time) {
        if(this.finished) {
            return;
        }

        long frameTimeMillis = SystemClock.uptimeMillis();
        // Includes the 50 ms post delay, so a slow frame means more than 150 ms since the last
        // callback.
        long costTime = frameTimeMillis - this.lastFrameTime;
        // After startTime only one frame is added, because the next check finds the last entry
        // already past startTime.
        if(frameTimeMillis <= this.startTime) {
            this.frameTimes.add(Long.valueOf(frameTimeMillis));
        } else if(this.frameTimes.size() != 0
                && (Long)this.frameTimes.get(this.frameTimes.size() - 1) < this.startTime) {
            this.frameTimes.add(Long.valueOf(frameTimeMillis));
        }

        if(costTime > this.threshold) {
            this.lastCheckTime = frameTimeMillis;
            PushLogger.logIfEnabled("currentCostTime", costTime);
        }

        // five seconds without a slow frame: record the start of that quiet period
        if(frameTimeMillis - this.lastCheckTime > 5000) {
            this.longFrames.add(Long.valueOf(this.lastCheckTime));
            // Example: lastCheckTime 1000 and a frame at 6100 log 1000 and move it to 1100; a
            // frame at 6150 then logs 1100 and moves it to 1150.
            this.lastCheckTime += Math.max(frameTimeMillis - this.lastCheckTime - 5000, 16L);
        }

        if(this.startTime != 0x7FFFFFFFFFFFFFFFL && this.longFrames.size() != 0 && (Long)this.longFrames.get(this.longFrames.size() - 1) > this.startTime) {
            if(this.listener != null) {
                long interactiveTime = this.getInteractiveTime();
                // The listener must be a PageTracker.InteractionCallback, or this cast throws.
                PageTracker.InteractionCallback callback = (PageTracker.InteractionCallback) this.listener;
                long usableTime = callback.tracker.frameMonitor.getUsableTime();
                callback.tracker.session.addProperty("apm_interactive_time", interactiveTime);
                callback.tracker.session.addProperty("apm_usable_time", usableTime);
                callback.tracker.session.recordTime("interactiveTime", interactiveTime);
                callback.tracker.session.recordTime("skiInteractiveTime", interactiveTime);
                PageTracker tracker = callback.tracker;
                PageStats stats = tracker.stats;
                stats.usableTime = usableTime;
                stats.interactiveTime = interactiveTime;
                if(tracker.showOverlay) {
                    ApmDispatcher.InstanceHolder.INSTANCE.log(String.format("U%05d", Long.valueOf(interactiveTime - callback.startTime)));
                }
                callback.tracker.complete();
            }
        
            this.finished = true;
            return;
        }

        Choreographer.getInstance().postFrameCallbackDelayed(this, 50L);
        this.lastFrameTime = frameTimeMillis;
    }
}
