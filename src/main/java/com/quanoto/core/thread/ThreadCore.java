/*
 * Provides one process-wide instance that sends work to a shared thread pool, a single-thread
 * executor, the Android main looper, or a background looper thread of its own. postDuplex chains
 * two of these: doInBackground runs on a pool thread, and its result is then posted to the main
 * looper for doOnMainThread. The lifeful variant skips the main-thread step when its lifeful
 * object reports it is not alive. The pool, the single executor and the background handler are
 * each built on first use under a lock with a second null check inside it.
 */
package com.quanoto.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.quanoto.core.async.LifefulDuplexTask;
import com.quanoto.core.async.LifefulRunnable;
import com.quanoto.core.async.LifefulThreadTask;
import com.quanoto.core.task.QuanotoBlockingQueue;
import com.quanoto.core.task.QuanotoRejectedExecutionHandler;
import com.quanoto.core.task.QuanotoThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadCore {
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees its
     * constructed fields.
     */
    public volatile static ThreadCore sInstance;

    public static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sized from the processor count, for example 4 processors give a core size of 9 and a maximum
     * of 18.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2;
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;

    public final ThreadFactory mThreadFactory = new QuanotoThreadFactory();
    public volatile ExecutorService mDefaultThreadPoolExecutor;
    public ExecutorService mSingleThreadPoolExecutor;

    /**
     * Bound to the main looper at construction, so it can be created from any thread and still
     * posts to the UI thread.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper());
    public Handler mOtherHandler;

    public static ThreadCore getInstance() {
        if (sInstance == null) {
            synchronized (ThreadCore.class) {
                if (sInstance == null) {
                    sInstance = new ThreadCore();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService getThreadPoolExecutor() {
        if (mDefaultThreadPoolExecutor == null) {
            // Uses the same class-level lock as getInstance and singleThreadPoolExecutor, so their
            // first-time creations never run at the same moment.
            synchronized (ThreadCore.class) {
                if (mDefaultThreadPoolExecutor == null) {
                    // Idle threads above the core size exit after 10 seconds; rejected tasks go to
                    // QuanotoRejectedExecutionHandler and are not run.
                    mDefaultThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                            10, DEFAULT_TIME_UNIT,
                            new QuanotoBlockingQueue(),
                            mThreadFactory,
                            new QuanotoRejectedExecutionHandler());
                }
            }
        }
        return mDefaultThreadPoolExecutor;
    }

    public final ExecutorService singleThreadPoolExecutor() {
        if (mSingleThreadPoolExecutor == null) {
            synchronized (ThreadCore.class) {
                if (mSingleThreadPoolExecutor == null) {
                    mSingleThreadPoolExecutor = Executors.newSingleThreadExecutor(mThreadFactory);
                }
            }
        }
        return mSingleThreadPoolExecutor;
    }

    public void postBackground(final ThreadTask task) {
        // A null task is silently ignored.
        if (task == null) {
            return;
        }
        getThreadPoolExecutor().execute(task);
    }

    public <T> void postDuplex(final DuplexTask<T> task) {
        if (task == null) {
            return;
        }
        postBackground(new ThreadTask() {
            @Override
            public void run() {
                // If doInBackground throws, the exception ends this pool task and nothing is
                // posted to the main thread.
                final T result = task.doInBackground();
                postOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        task.doOnMainThread(result);
                    }
                });
            }
        });
    }

    public void postOnMainLooper(Runnable r) {
        postOnMainLooper(r, 0);
    }

    public void postOnMainLooper(Runnable r, long delayMillis) {
        if (mUIHandler != null && r != null) {
            // A delay of 0 still queues the runnable behind messages already waiting, so it runs
            // later even when called from the main thread.
            mUIHandler.postDelayed(r, delayMillis);
        }
    }

    public void postOnMainLooper(LifefulRunnable r) {
        postOnMainLooper(r, 0L);
    }

    public void postOnMainLooper(LifefulRunnable r, long delayMillis) {
        if (mUIHandler != null && r != null) {
            mUIHandler.postDelayed(r, delayMillis);
        }
    }

    public void postOnOtherLooper(Runnable r, long delayMillis) {
        if (mOtherHandler == null) {
            // Locks on this instance rather than the class, and creates the looper thread only
            // once however many callers race here.
            synchronized (this) {
                if (mOtherHandler == null) {
                    HandlerThread thread = new HandlerThread("threadcore");
                    // The thread must be started first, because getLooper waits until the started
                    // thread has prepared its looper.
                    thread.start();
                    mOtherHandler = new Handler(thread.getLooper());
                }
            }
        }
        mOtherHandler.postDelayed(r, delayMillis);
    }

    public void postOnOtherLooper(LifefulRunnable r, long delayMillis) {
        if (mOtherHandler == null) {
            synchronized (this) {
                if (mOtherHandler == null) {
                    HandlerThread thread = new HandlerThread("threadcore");
                    thread.start();
                    mOtherHandler = new Handler(thread.getLooper());
                }
            }
        }
        mOtherHandler.postDelayed(r, delayMillis);
    }

    /**
     * Only the main-thread handler is searched, so runnables posted with postOnOtherLooper are not
     * removed here.
     */
    public void removeCallbacks(Runnable r) {
        if (mUIHandler != null && r != null) {
            mUIHandler.removeCallbacks(r);
        }
    }

    public void postBackground(final LifefulThreadTask task) {
        if (task == null) {
            return;
        }
        getThreadPoolExecutor().execute(task);
    }

    public <T> void postDuplex(final LifefulDuplexTask<T> task) {
        postBackground(new ThreadTask() {
            @Override
            public void run() {
                final T result = task.doInBackground();
                // Checked once on the pool thread after the background work finishes; a null
                // lifeful counts as alive.
                if (task.mLifeful == null || task.mLifeful.isAlive()) {
                    postOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            task.doOnMainThread(result);
                        }
                    });
                }
            }
        });
    }
}
