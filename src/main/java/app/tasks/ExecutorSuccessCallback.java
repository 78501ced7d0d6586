/*
 * When a task finishes successfully, schedules on the executor a step that counts down the
 * supplied listener's latch. Unsuccessful tasks are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import tasks.OnCompleteListener;
import tasks.SuccessListener;
import tasks.Task;

public final class ExecutorSuccessCallback<TResult> implements OnCompleteListener<TResult>
{
    /**
     * Must actually be a Tasks.LatchListener. Any other SuccessListener makes the cast in the
     * queued run throw ClassCastException on the executor's thread.
     */
    public SuccessListener<TResult> listener;
    public Executor executor;
    public final Object lock = new Object();

    public ExecutorSuccessCallback(Executor executor, SuccessListener<TResult> successListener) {
        this.listener = successListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Only successful tasks reach the queued run, so getResult there does not hit the
        // stored-exception path.
        if (task.isSuccessful()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The lock keeps the null check and the countDown together against a
                    // concurrent change to listener.
                    synchronized (ExecutorSuccessCallback.this.lock) {
                        if (ExecutorSuccessCallback.this.listener != null) {
                            task.getResult();
                            ((Tasks.LatchListener) ExecutorSuccessCallback.this.listener).latch.countDown();
                        }
                    }
                }
            });
        }
    }
}
