/*
 * Helpers for reading a task's outcome, plus a listener holding a single-count latch that the
 * executor callbacks release.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.Task;

public final class Tasks extends Object
{
    /**
     * Does not wait. It checks isSuccessful right away, so an unfinished task also throws
     * ExecutionException, wrapping whatever exception is stored at that moment, possibly null.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }

        return task.getResult();
    }


    /**
     * Its latch is counted down by the executor callbacks once the task finishes.
     */
    public static final class LatchListener<TResult> implements SuccessListener<TResult>, FailureListener
    {
        /**
         * The count of 1 means a single countDown, from either the success callback or the failure
         * callback, releases any waiter.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

    }
}
