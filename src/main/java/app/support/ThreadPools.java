/*
 * Holds process-wide executors and a main-thread Handler, all created once in the static
 * initialiser. Both executors build their threads with NamedThreadFactory, which gives non-daemon,
 * normal-priority threads with pool-specific names. runOnMain and postDelayed route work to the
 * main looper through the shared handler.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {
    public static final ThreadPoolExecutor mainExecutor;
    public static final Handler mainHandler;
    public static final ExecutorService ioExecutor;

    public static final class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final String namePrefix;
        /**
         * Starts at 1, so the first thread of the io pool ends in "io-1". getAndIncrement keeps
         * names unique across concurrent calls.
         */
        public final AtomicInteger threadCount = new AtomicInteger(1);

        public NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, and otherwise the
            // creating thread's group.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "pool-mmaster-" + name + "-";
        }

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable r) {
            // A stack size of 0 lets the runtime choose its default.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadCount.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // 5 is Thread.NORM_PRIORITY. New threads inherit the daemon flag and priority of the
            // creating thread, so both are reset.
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }
    }

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        mainHandler = new Handler(Looper.getMainLooper());
        // One core thread with an unbounded queue; threads above the core size are reclaimed after
        // 60 idle seconds.
        mainExecutor = new ThreadPoolExecutor(1, cpuCount + 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("main"));
        // Example: on 4 processors this pool has 8 fixed threads.
        ioExecutor = Executors.newFixedThreadPool(cpuCount * 2, new NamedThreadFactory("io"));
    }

    public static void runOnMain(@NonNull Runnable r) {
        // On the main thread the task runs inline and finishes before runOnMain returns. Otherwise
        // it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static boolean postDelayed(@NonNull Runnable r, long delay) {
        // delay is in milliseconds. The result is Handler.postDelayed's: false when the runnable
        // could not be queued, such as when the looper is quitting.
        return mainHandler.postDelayed(r, delay);
    }
}
