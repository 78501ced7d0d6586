/*
 * Runs RxJava work on an Android Handler's thread. Each task is wrapped in a ScheduledRunnable,
 * which sends task exceptions to RxJavaPlugins and can take itself off the handler queue when
 * disposed. A worker tags each message it sends with itself, so disposing the worker removes all
 * of its queued tasks in one call. scheduleDirect posts untagged runnables, which are removed only
 * through their own Disposable.
 */
package android.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public final class HandlerScheduler extends Scheduler {

    public static final class ScheduledRunnable implements Runnable, Disposable {

        public final Handler handler;
        public final Runnable task;

        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void run() {
            // Catching here keeps a throwing task from escaping into the handler's Looper; the
            // error goes to the RxJava global error handler instead.
            try {
                task.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public final void dispose() {
            disposed = true;

            // Removes every post of this exact runnable that has not run yet; a task that is
            // already running is not interrupted.
            handler.removeCallbacks(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // Once the worker is disposed, no new task is queued.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            // toMillis truncates, so 1500 microseconds becomes a 1 ms delay; Android treats a
            // negative delay as zero.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // Removes every queued message whose obj is this worker, which covers all of its tasks
            // that have not run yet.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // No token is attached, so disposing a worker never cancels this post; only the returned
        // ScheduledRunnable can remove it.
        handler.postDelayed(scheduled, unit.toMillis(delay));

        return scheduled;
    }
}
