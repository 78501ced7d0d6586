/*
 * Runs submitted tasks on one static scheduled pool of two threads that every instance shares.
 * CrashThreadFactory names each new thread from the global counter and gives it the priority it
 * was built with.
 */
package app.crash;

import app.text.StringBuilderFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashReportExecutor {

    public static final AtomicInteger threadCounter = new AtomicInteger();
    /**
     * Priority 10 equals Thread.MAX_PRIORITY; threads are named CrashReporter:0, CrashReporter:1
     * and so on.
     */
    public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new CrashThreadFactory(10));

    public final void execute(Runnable runnable) {
        try {
            executor.submit(runnable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static final class CrashThreadFactory implements ThreadFactory {
        public int priority;

        public CrashThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public final Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringBuilderFactory.concat("CrashReporter:", threadCounter.getAndIncrement()));
            thread.setPriority(priority);
            return thread;
        }
    }
}
