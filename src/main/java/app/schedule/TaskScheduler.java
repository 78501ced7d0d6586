package app.schedule;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared scheduler of the autolog overlay: callers create the instance and the executor once,
 * under the class lock, and run their periodic tasks on it.
 */
public final class TaskScheduler {
    public static TaskScheduler instance;
    public static ScheduledExecutorService executor;

    /**
     * Names the scheduler's threads "aes-scheduler-1", "aes-scheduler-2", ...; they are daemons, so
     * a pending periodic task does not keep the process alive.
     */
    public static final class WorkerThreadFactory implements ThreadFactory {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "aes-scheduler-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
