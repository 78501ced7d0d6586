/*
 * Runs statistics-reporting tasks either inline on the caller or on one shared background thread,
 * chosen by a flag checked on each call. The static initializer creates that executor once, with
 * an unbounded queue and thread names made from a prefix plus a counter.
 */
package com.taobao.phenix.compat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolExecutorFactory {

    public static ThreadPoolExecutor statExecutor;

    static {
        statExecutor = new ThreadPoolExecutor(1, 1,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new ThreadPoolExecutorFactory.Factory("phenix-stat"));
        // With the only core thread allowed to time out, the thread ends after 30 idle seconds and
        // is created again on the next submit.
        statExecutor.allowCoreThreadTimeOut(true);
    }

    public static void report(Runnable runnable) {
        if (StatMonitor4Phenix.mReporterAsyncEnable) {
            try {
                // Any throwable from submit, including rejection, is swallowed, so that report is
                // dropped.
                statExecutor.submit(runnable);
            } catch (Throwable ignored) {
            }
        } else {
            runnable.run();
        }
    }

    public static class Factory implements ThreadFactory {

        public String name;
        public AtomicInteger seq = new AtomicInteger(0);

        public Factory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // incrementAndGet starts from 0, so the first thread is named "phenix-stat1".
            Thread thread = new Thread(r, name + seq.incrementAndGet());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}
