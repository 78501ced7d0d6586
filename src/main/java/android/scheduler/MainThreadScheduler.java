package android.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import io.reactivex.Scheduler;

public final class MainThreadScheduler {

    /**
     * A {@link Scheduler} which executes actions on the Android main thread.
     */
    public static final HandlerScheduler MAIN_SCHEDULER;

    static {
        HandlerScheduler s;
        try {
            s = MainSchedulerHolder.scheduler;
            if (s == null) {
                // Guards against reading the holder field before it is assigned.
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            // Rethrown unchecked so the class initializer can propagate it.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        MAIN_SCHEDULER = s;
    }

    /**
     * A {@link Scheduler} which executes actions on the Android main thread.
     */
    public static Scheduler mainThread() {
        // Only null if initialization failed, which would already have thrown.
        return Objects.requireNonNull(MAIN_SCHEDULER, "scheduler == null");
    }

    public static final class MainSchedulerHolder {

        public static final HandlerScheduler scheduler
                = new HandlerScheduler(new Handler(Looper.getMainLooper()));

    }
}
