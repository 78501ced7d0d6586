/*
 * Creates threads for an executor, each named with a fixed prefix plus a running number and set to
 * normal priority.
 */
package app.executor;

import app.text.StringBuilderFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成的线程 Priority 、Name 与默认的不同
 *
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Static, so every factory instance draws from one sequence; getAndIncrement makes the first
     * thread's suffix 0, the next 1, and so on.
     */
    public static AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        String threadName = StringBuilderFactory.newBuilder("Acme-Thread-").append(threadCounter.getAndIncrement()).toString();
        Thread thread = new Thread(runnable, threadName);
        thread.setPriority(Thread.NORM_PRIORITY);

        return thread;
    }
}
