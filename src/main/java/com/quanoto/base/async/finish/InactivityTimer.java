/*
 * Fires a finish callback after a delay without activity, five minutes by default. Each
 * onActivity() call cancels the pending task and restarts the countdown, and the constructor
 * starts the first one. Tasks run on one daemon thread, so a pending timer does not keep the
 * process running.
 */
package com.quanoto.base.async.finish;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Triggers the finish handler after a period of inactivity.
 *
 */
public final class InactivityTimer {

    public final ScheduledExecutorService mInactivityTimer;
    /**
     * Delay in seconds; 5 * 60 gives 300. A change affects only countdowns started by later
     * onActivity() calls.
     */
    public long mInActivityDelaySeconds;
    public final IFinishHandler mFinishHandler;
    public ScheduledFuture<?> inactivityFuture = null;

    /**
     * Construct
     *
     * @param finishHandler 设置当前计时的后会触发的回调
     */
    public InactivityTimer(IFinishHandler finishHandler) {
        this.mFinishHandler = finishHandler;
        mInactivityTimer = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        mInActivityDelaySeconds = 5 * 60;
        onActivity();
    }

    /**
     * 设置当前计时器的有效时间
     */
    public void onActivity() {
        if (inactivityFuture != null) {
            // Passing true also interrupts a callback that is already running, if it responds to
            // interruption.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
        inactivityFuture = mInactivityTimer.schedule(
            new FinishListener(mFinishHandler), mInActivityDelaySeconds, TimeUnit.SECONDS);
    }

    public static final class DaemonThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, "InactivityTimerThread");
            thread.setDaemon(true);
            return thread;
        }
    }
}
