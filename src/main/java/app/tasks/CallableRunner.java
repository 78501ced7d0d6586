/*
 * A Runnable that runs a Callable and settles a TaskCompletionSource with the returned value or
 * with the exception thrown.
 */
package app.tasks;

import java.util.concurrent.Callable;

import tasks.TaskCompletionSource;

public final class CallableRunner implements Runnable
{
    public final Callable callable;
    public final TaskCompletionSource callback;

    public CallableRunner(TaskCompletionSource taskCompletionSource, Callable callable) {
        this.callback = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.callback.trySetResult(this.callable.call());
        } catch (Exception e) {
            this.callback.trySetException(e);
        }
    }
}
