package tasks;

import app.tasks.TaskImpl;

/**
 * Represents the completion of a {@link Task}. A TaskCompletionSource can be used to manually
 * drive a {@link Task} into the success or failure state.
 */
public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    /**
     * Tries to complete this task, setting it as successful. If the task has already been
     * completed, this method does nothing.
     *
     * @param result the result to be set
     */
    public final void trySetResult(TResult result) {
        TaskImpl<TResult> task = this.task;
        // Completion is checked and set under the task lock, so only the first trySetResult or
        // trySetException takes effect. Later calls change nothing.
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.result = result;
                // Wakes threads waiting on the lock. Listeners then run while this lock is still
                // held.
                task.lock.notifyAll();
                task.complete();
            }
        }
    }

    /**
     * Tries to complete this task, setting it as a failure. If the task has already been completed,
     * this method does nothing.
     *
     * @param exception the exception to be set
     */
    public final void trySetException(Exception exception) {
        TaskImpl<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = exception;
                task.lock.notifyAll();
                task.complete();
            }
        }
    }
}
