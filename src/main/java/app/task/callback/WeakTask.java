/*
 * Wraps a PriorityRunnable the same way. run forwards to the wrapped task unless
 * AppContextHolder.isReleased says the holder is released, and in that case it skips the task
 * silently.
 */
package app.task.callback;

import app.share.AppContextHolder;
import app.task.PriorityRunnable;

/**
 * weak {@link PriorityRunnable}
 */
public final class WeakTask extends PriorityRunnable {
    public WeakCallback<PriorityRunnable> holder;

    public WeakTask(final PriorityRunnable r, final Liveness liveness) {
        holder = new WeakCallback<PriorityRunnable>(r, liveness);
    }

    @Override
    public final void run() {
        if (AppContextHolder.isReleased(holder)) {
            return;
        }
        holder.callback.run();
    }
}
