/*
 * Creates pool threads named with a counter and given the priority set on this factory.
 */
package com.quanoto.core.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class QuanotoThreadFactory implements ThreadFactory {

    /**
     * Static, so every factory instance draws from one counter: the first thread made anywhere is
     * "Quanoto-Thread-0", the next "Quanoto-Thread-1".
     */
    public static AtomicInteger sIndex = new AtomicInteger();
    public int mThreadPriority = Thread.NORM_PRIORITY;

    @Override
    public Thread newThread(Runnable r) {
        String name = "Quanoto-Thread-" + sIndex.getAndIncrement();
        Thread thread = new Thread(r, name);
        // The field is read on each call, so a changed priority applies only to threads created
        // afterwards.
        thread.setPriority(mThreadPriority);
        return thread;
    }
}
