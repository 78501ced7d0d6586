/*
 * Singleton that holds the shared background thread pool used by Tasks.call and the main-thread
 * executor taken from ExecutorConfig.DEFAULT.
 */
package tasks;

import app.tasks.ExecutorConfig;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ExecutorConfig.MainThreadExecutor mainExecutor;
    public final ThreadPoolExecutor executor;

    public TaskExecutors() {
        ExecutorConfig config = ExecutorConfig.DEFAULT;
        // With an unbounded LinkedBlockingQueue the pool never grows beyond corePoolSize; extra
        // work waits in the queue.
        executor = new ThreadPoolExecutor(ExecutorConfig.corePoolSize, ExecutorConfig.maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Core threads also stop after one idle second, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        mainExecutor = config.mainExecutor;
    }
}
