/*
 * Runs submitted tasks one at a time, in submission order, on one thread at maximum priority named
 * message-pool-0, then message-pool-1 and so on for any replacement thread. Holder keeps a shared
 * instance.
 */
package app.executor2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class MessagePoolExecutor implements Executor {
    public static final class Holder {
        /**
         * Created on first access to Holder, since Java initializes a nested class lazily.
         */
        public static MessagePoolExecutor instance = new MessagePoolExecutor();
    }

    public final ThreadPoolExecutor pool;

    public MessagePoolExecutor() {
        TimeUnit time = TimeUnit.MILLISECONDS;
        LinkedBlockingQueue queue = new LinkedBlockingQueue();
        Integer priority = Thread.MAX_PRIORITY;
        // 提前校验线程名格式
        String.format("message-pool-%d", 0);
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        String namePattern = "message-pool-%d";
        AtomicLong namingCounter = new AtomicLong(0);

        NamedThreadFactory factory = new NamedThreadFactory(threadFactory, namePattern, namingCounter, priority);

        // One core and one max thread with an unbounded queue, so extra tasks wait rather than
        // being rejected.
        pool = new ThreadPoolExecutor(1, 1, 0, time, queue, factory);
    }


    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
