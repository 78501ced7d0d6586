package tasks;

/**
 * Told when a task finishes, whether it succeeded or failed.
 */
public interface CompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
