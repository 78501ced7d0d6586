/*
 * Forwards a task's completion, whether it succeeded or failed, to a CompleteListener by running
 * the call on a given executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

import tasks.CompleteListener;
import tasks.OnCompleteListener;
import tasks.Task;

public final class ExecutorCompleteListener<TResult> implements OnCompleteListener<TResult>
{
    public CompleteListener<TResult> listener;
    public Executor executor;
    /**
     * Held while the listener is read and called, so a queued run sees a consistent listener. If
     * the field is null by then, the run does nothing.
     */
    public final Object lock = new Object();

    public ExecutorCompleteListener(Executor executor, CompleteListener<TResult> completeListener) {
        this.listener = completeListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The listener is called on the executor's thread, not on the thread that completed the
        // task.
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (ExecutorCompleteListener.this.lock) {
                    if (ExecutorCompleteListener.this.listener != null) {
                        ExecutorCompleteListener.this.listener.onComplete(task);
                    }
                }
            }
        });
    }
}
