package com.quanoto.core.task;

import android.os.Handler;

import com.quanoto.core.thread.ThreadCore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks later: on the main thread (post, postDelayed, getHandler) or on a worker thread
 * (schedule).
 */
public final class TaskScheduler {
    private static volatile TaskScheduler sInstance;
    private final ScheduledExecutorService mScheduler =
            Executors.newScheduledThreadPool(2, ThreadCore.getInstance().mThreadFactory);

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        if (sInstance == null) {
            synchronized (TaskScheduler.class) {
                if (sInstance == null) {
                    sInstance = new TaskScheduler();
                }
            }
        }
        return sInstance;
    }

    /**
     * The main thread's handler.
     */
    public static Handler getHandler() {
        return ThreadCore.getInstance().mUIHandler;
    }

    public void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the task on a worker thread after delayMillis.
     */
    public void schedule(Runnable runnable, long delayMillis) {
        mScheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
