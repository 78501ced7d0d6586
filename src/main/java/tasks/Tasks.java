/*
 * Runs a Callable on the shared pool and returns a Task that a TaskCompletionSource completes.
 * await blocks a background thread until such a task finishes, then hands reading the outcome to
 * app.tasks.Tasks.await.
 */
package tasks;

import android.os.Looper;

import app.tasks.CallableRunner;
import app.tasks.ExecutorFailureCallback;
import app.tasks.ExecutorSuccessCallback;
import app.tasks.TaskImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class Tasks {
    public static app.tasks.Tasks waiter = new app.tasks.Tasks();

    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        ThreadPoolExecutor executor = TaskExecutors.INSTANCE.executor;
        TaskCompletionSource<TResult> res = new TaskCompletionSource<>();
        try {
            // If execute itself throws, for example on rejection, the returned task is already
            // failed with that exception.
            executor.execute(new CallableRunner(res, callable));
        } catch (Exception e) {
            res.trySetException(e);
        }
        return res.task;
    }

    /**
     * Waits with no timeout; an interrupt while waiting ends it with InterruptedException.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
        // Only TaskImpl-backed tasks are accepted; any other Task subclass fails this cast with
        // ClassCastException.
        TaskImpl<TResult> impl = (TaskImpl<TResult>) task;
        boolean complete;
        synchronized (impl.lock) {
            complete = impl.complete;
        }
        if (!complete) {
            app.tasks.Tasks.LatchListener<TResult> latchListener = new app.tasks.Tasks.LatchListener<TResult>();
            TaskExecutors taskExecutors = TaskExecutors.INSTANCE;
            // The success and failure wrappers share one latch listener, so either outcome
            // releases the wait below.
            impl.addOnCompleteListener(new ExecutorSuccessCallback<TResult>(taskExecutors.mainExecutor, latchListener));
            impl.addOnCompleteListener(new ExecutorFailureCallback<TResult>(taskExecutors.mainExecutor, latchListener));
            latchListener.latch.await();
        }
        return app.tasks.Tasks.await(task);
    }
}
