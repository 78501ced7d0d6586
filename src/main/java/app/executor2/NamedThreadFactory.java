/*
 * Wraps another ThreadFactory, then renames and reprioritizes each thread it returns; a null
 * pattern or priority leaves the delegate's value in place.
 */
package app.executor2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String namePattern;
    public final AtomicLong counter;
    public final Integer priority;

    public NamedThreadFactory(ThreadFactory factory, String name, AtomicLong count, Integer priority) {
        this.delegate = factory;
        this.namePattern = name;
        this.counter = count;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = this.delegate.newThread(r);
        if (this.namePattern != null) {
            // Each thread takes the next counter value, e.g. pattern io-pool-%d with counter 2
            // gives io-pool-2 and moves the counter to 3.
            thread.setName(String.format(this.namePattern, this.counter.getAndIncrement()));
        }
        if (this.priority != null) {
            thread.setPriority(this.priority);
        }
        return thread;
    }
}
