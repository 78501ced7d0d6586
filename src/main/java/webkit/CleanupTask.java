/*
 * Runnable that passes the target task's file to UCCyclone.u with true and null, and skips tasks
 * that have no file.
 */
package webkit;

import com.uc.webview.export.cyclone.UCCyclone;

import download.Task;

import java.io.File;

public final class CleanupTask implements Runnable {
    public final Task target;

    /**
     * 构造方法。
     * @param task 任务。
     */
    public CleanupTask(Task task) {
        target = task;
    }

    @Override
    public void run() {
        // Any Throwable is swallowed, so run never throws.
        try {
            File file = target.getFile();
            if (file != null) {
                UCCyclone.u(file, true, null);
            }
        } catch (Throwable ignore) {
        }
    }
}
