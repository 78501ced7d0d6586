/*
 * Supplies a lazily created, process-wide scheduled pool of four threads whose names carry a
 * shared running counter, plus a lazily created TaskExecutor instance.
 */
package com.alibaba.aes.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static ScheduledExecutorService threadPoolExecutor;

    public final static AtomicInteger integer = new AtomicInteger();

    public static TaskExecutor instance;

    /**
     * Synchronized so concurrent first calls create only one pool; every later call returns that
     * same pool.
     */
    public static synchronized ScheduledExecutorService getDefaulThreadPoolExecutor() {
        if (threadPoolExecutor == null) {
            int cpuCount = 4;
            threadPoolExecutor = Executors.newScheduledThreadPool(cpuCount, new AESThreadFactory());
        }
        return threadPoolExecutor;
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static class AESThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement on the shared static counter gives each new thread a distinct
            // number, so the first is named AppMonitor:0 and the next AppMonitor:1.
            int i = TaskExecutor.integer.getAndIncrement();
            return new Thread(r, "AppMonitor:" + i);
        }
    }

}
