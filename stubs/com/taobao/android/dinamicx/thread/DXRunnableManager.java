/* Stand-in for com.taobao.android.dinamicx.thread.DXRunnableManager (DinamicX SDK, not served to this build): runs the engine's
 * background tasks on one worker thread. */
package com.taobao.android.dinamicx.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DXRunnableManager {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DXAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    public static void scheduledAsyncTask(Object task) {
        if (task instanceof Runnable) {
            worker.execute((Runnable) task);
        }
    }
}
