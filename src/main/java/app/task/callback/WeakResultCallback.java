/*
 * Wraps a TaskCallback so that onResult and compute reach it only while
 * AppContextHolder.isReleased reports the holder as not released. The liveness is kept both weakly
 * inside the holder and in its own field.
 */
package app.task.callback;

import app.share.AppContextHolder;
import app.task.TaskCallback;

/**
 * Weak {@link TaskCallback}: calls are forwarded to the wrapped callback only while it has not been released.
 */
public final class WeakResultCallback<Result> implements TaskCallback<Result> {
    public WeakCallback<TaskCallback<Result>> holder;
    public Liveness liveness;

    public WeakResultCallback(final TaskCallback<Result> callback, final Liveness liveness) {
        this.holder = new WeakCallback<TaskCallback<Result>>(callback, liveness);
        this.liveness = liveness;
    }

    @Override
    public final void onResult(final Result result) {
        if (AppContextHolder.isReleased(holder)) {
            return;
        }
        // When released, the result is dropped silently.
        holder.callback.onResult(result);
    }

    @Override
    public final Result compute() {
        if (AppContextHolder.isReleased(holder)) {
            // A released holder yields null, so callers of compute must accept a null result.
            return null;
        }
        return holder.callback.compute();
    }
}
