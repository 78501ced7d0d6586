/*
 * When a task finishes unsuccessfully, schedules on the executor a step that counts down the
 * supplied listener's latch. Successful tasks are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import tasks.FailureListener;
import tasks.OnCompleteListener;
import tasks.Task;

public final class ExecutorFailureCallback<TResult> implements OnCompleteListener<TResult>
{
    /**
     * Must actually be a Tasks.LatchListener. Any other FailureListener makes the cast in the
     * queued run throw ClassCastException on the executor's thread.
     */
    public FailureListener latchListener;
    public Executor executor;
    public final Object lock = new Object();

    public ExecutorFailureCallback(Executor executor, FailureListener failureListener) {
        this.latchListener = failureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Successful tasks schedule nothing here, so only failure releases the latch through this
        // callback.
        if (!task.isSuccessful()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The lock keeps the null check and the countDown together against a
                    // concurrent change to latchListener.
                    synchronized (ExecutorFailureCallback.this.lock) {
                        if (ExecutorFailureCallback.this.latchListener != null) {
                            task.getException();
                            ((Tasks.LatchListener) ExecutorFailureCallback.this.latchListener).latch.countDown();
                        }
                    }
                }
            });
        }
    }
}
