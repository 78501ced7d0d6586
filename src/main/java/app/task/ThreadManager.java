/*
 * Lazily created singleton that runs work on the main thread, on one background HandlerThread, on
 * a shared thread pool or on a single-thread executor. The main-thread Handler is made in the
 * constructor. The pool, the single executor and the worker handler are each built on first use
 * with double-checked locking. executeAsync and executeAsyncIfAlive chain pool and main thread:
 * compute runs on a pool thread and onResult is then posted to the main thread. The second variant
 * drops the result when its liveness check fails.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.executor.LoggingRejectionHandler;
import app.executor.NamedThreadFactory;
import app.task.callback.WeakResultCallback;
import app.task.callback.WeakRunnable;
import app.task.callback.WeakTask;

import com.quanoto.core.task.QuanotoBlockingQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadManager {

    public static volatile ThreadManager instance;

    public Handler mainHandler;

    public Handler workerHandler;

    public final NamedThreadFactory threadFactory = new NamedThreadFactory();

    /**
     * For example, 4 cores give 9 core threads and 18 maximum threads.
     */
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public static final int maxPoolSize = corePoolSize * 2;

    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public ThreadPoolExecutor threadPool;

    public ExecutorService singleThreadPool;

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public ThreadManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadManager.class) {
                if (threadPool == null) {
                    // Threads above the core count end after 10 idle seconds; tasks the pool
                    // refuses go to LoggingRejectionHandler.
                    threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10, keepAliveUnit, new QuanotoBlockingQueue(),
                            threadFactory, new LoggingRejectionHandler());
                }
            }
        }
        return threadPool;
    }

    /**
     * Run a task on UI thread
     */
    public final void post(Runnable runnable) {
        // A zero delay still queues the runnable behind messages already waiting on the main
        // looper; it never runs inline.
        postDelayed(runnable, 0);
    }

    public final void postTask(WeakRunnable runnable) {
        postDelayedTask(runnable, 0);
    }

    public final void postDelayedTask(WeakRunnable runnable, long delayMills) {
        // A null runnable is ignored here, and nothing is posted.
        if (mainHandler != null && runnable != null) {
            mainHandler.postDelayed(runnable, delayMills);
        }
    }

    public final void postDelayed(Runnable runnable, long delayMills) {
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delayMills);
        }
    }

    public final void postToWorker(WeakRunnable runnable, long delay) {
        if (workerHandler == null) {
            // This locks on the instance, while the executor fields lock on the class. The thread
            // named threadcore is started once and is never quit here.
            synchronized (this) {
                if (workerHandler == null) {
                    HandlerThread workerThread = new HandlerThread("threadcore");
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
        workerHandler.postDelayed(runnable, delay);
    }

    public final void removeCallbacks(Runnable runnable) {
        if (mainHandler != null && runnable != null) {
            // Only pending posts on the main handler are removed; runnables posted to the worker
            // handler are not affected.
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Run a task on Thread Pool
     */
    public final void execute2(PriorityRunnable priorityRunnable) {
        getThreadPool().execute(priorityRunnable);
    }

    public final void executeOnPool(WeakTask task) {
        getThreadPool().execute(task);
    }

    public final void executeOnSingleThread(WeakTask task) {
        if (singleThreadPool == null) {
            synchronized (ThreadManager.class) {
                if (singleThreadPool == null) {
                    // Tasks submitted here run one at a time, in submission order.
                    singleThreadPool = Executors.newSingleThreadExecutor(threadFactory);
                }
            }
        }
        singleThreadPool.execute(task);
    }

    /**
     * 异步任务，无需LifeCycle检查
     */
    public final <T> void executeAsync(TaskCallback<T> callback) {
        // The anonymous task keeps the default priority 0.
        execute2(new PriorityRunnable() {
            @Override
            public void run() {
                // If compute throws, the exception ends this pool task before anything is posted,
                // so onResult is never called.
                final T result = callback.compute();

                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * 异步任务，需要进行LifeCycle检查
     */
    public final <T> void executeAsyncIfAlive(WeakResultCallback<T> callback) {
        execute2(new PriorityRunnable() {
            @Override
            public void run() {
                final T result = callback.compute();

                // Liveness is checked once, on the pool thread after compute; a null liveness
                // counts as alive, and it isn't checked again when onResult runs.
                boolean alive = callback.liveness == null || callback.liveness.isAlive();
                if (alive) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }
}
