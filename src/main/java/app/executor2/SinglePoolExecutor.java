/*
 * Runs submitted tasks one at a time, in submission order, on a single thread named single-pool-0
 * at the default factory's priority; Holder keeps a shared instance.
 */
package app.executor2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class SinglePoolExecutor implements Executor {
    public static final class Holder {
        public static SinglePoolExecutor instance = new SinglePoolExecutor();
    }

    public final ThreadPoolExecutor pool;

    public SinglePoolExecutor() {
        TimeUnit time = TimeUnit.MILLISECONDS;
        LinkedBlockingQueue queue = new LinkedBlockingQueue();
        // 提前校验线程名格式
        String.format("single-pool-%d", 0);
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        String namePattern = "single-pool-%d";
        AtomicLong namingCounter = new AtomicLong(0);

        // Priority is null, so the thread keeps the normal priority set by
        // Executors.defaultThreadFactory.
        NamedThreadFactory factory = new NamedThreadFactory(threadFactory, namePattern, namingCounter, null);

        // One core and one max thread over an unbounded queue, so extra tasks wait instead of
        // being rejected.
        pool = new ThreadPoolExecutor(1, 1, 0, time, queue, factory);
    }


    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
