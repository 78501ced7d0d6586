// Stand-in for com.netease.httpdns.configuration.ThreadPool (NetEase HTTP DNS SDK; the maker's package, never fetched): runs the SDK's look-ups in the
// background on a small pool of daemon threads.
package com.netease.httpdns.configuration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool {
    private static final AtomicInteger count = new AtomicInteger();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "httpdns-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
