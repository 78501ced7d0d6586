/*
 * Runs each task at once on an idle or new thread named io-pool-N, with no limit on thread count;
 * Holder keeps a shared instance.
 */
package app.executor2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class NetworkIoExecutor implements Executor {

    public static final class Holder {
        public static NetworkIoExecutor instance = new NetworkIoExecutor();
    }

    public final ThreadPoolExecutor pool;

    public NetworkIoExecutor() {
        TimeUnit time = TimeUnit.SECONDS;
        SynchronousQueue queue = new SynchronousQueue();
        // 提前校验线程名格式
        String.format("io-pool-%d", 0);
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        String namePattern = "io-pool-%d";
        AtomicLong namingCounter = new AtomicLong(0);

        NamedThreadFactory factory = new NamedThreadFactory(threadFactory, namePattern, namingCounter, null);

        // With zero core threads and a SynchronousQueue nothing is queued: a task goes to a
        // waiting thread or a fresh one, and idle threads end after 60 seconds, so the pool can
        // shrink to none.
        pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, time, queue, factory);
    }


    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
