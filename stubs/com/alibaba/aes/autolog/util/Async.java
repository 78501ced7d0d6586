/* Stand-in for com.alibaba.aes.autolog.util.Async (Alibaba-family SDK, not served to this build): the auto-log's threads: a pool for
 * CPU-bound work, and running on the main thread now or after a delay. */
package com.alibaba.aes.autolog.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Async {
    public static final ExecutorService CPU_BOUND_EXECUTOR = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1), r -> {
        Thread thread = new Thread(r, "aes-cpu");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: now when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }

    public static void runDelayedOnUiThread(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }
}
