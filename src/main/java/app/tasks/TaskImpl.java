/*
 * Task state guarded by one lock: a completion flag, a result or exception, and a list of
 * listeners waiting for completion. addOnCompleteListener queues a listener while the task is
 * incomplete, or calls it at once when it is already complete. complete() runs the queued
 * listeners and then releases the list.
 */
package app.tasks;

import java.util.ArrayList;

import tasks.OnCompleteListener;
import tasks.Task;

public final class TaskImpl<TResult> extends Task<TResult>
{
    public boolean complete;
    public TResult result;
    public Exception exception;
    public ArrayList<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    public final Object lock = new Object();

    /**
     * The flag is read under the lock, but an already-complete task's listener is called after the
     * lock is released, on the caller's thread.
     */
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        boolean complete;

        synchronized (lock) {
            synchronized (lock) {
                complete = this.complete;
            }

            if (!complete) {
                listeners.add(onCompleteListener);
            }
        }

        if (complete) {
            onCompleteListener.onComplete(this);
        }

        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // True only when the task is complete and no exception is stored.
            return this.complete && exception == null;
        }
    }

    @Override
    public final TResult getResult() {
        // A stored exception is rethrown wrapped in a RuntimeException. Otherwise this returns
        // result, which may be null.
        synchronized (this.lock) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /**
     * Listeners run one by one on the calling thread while the lock is held. The first listener
     * that throws stops the rest, and a checked exception from it is wrapped in a
     * RuntimeException.
     */
    public final void complete() {
        synchronized (lock) {
            for (OnCompleteListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The list is released after its listeners have run once.
            listeners = null;
        }
    }

}
