/*
 * Delegates thread creation to another factory and, when a prefix is set, renames each thread by
 * formatting the prefix with the next counter value.
 */
package pushlog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory factory;

    public final String namePrefix;

    public final AtomicLong threadCounter;

    public NamedThreadFactory(ThreadFactory threadFactory, String threadName, AtomicLong counter) {
        this.factory = threadFactory;
        this.namePrefix = threadName;
        this.threadCounter = counter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = factory.newThread(r);
        if (namePrefix != null) {
            // For example, prefix "log-%d" with the counter at 0 names threads log-0, log-1 and so
            // on.
            thread.setName(String.format(namePrefix, threadCounter.getAndIncrement()));
        }
        return thread;
    }
}
