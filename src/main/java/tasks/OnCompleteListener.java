package tasks;

/**
 * Callback invoked when a {@link Task} completes.
 */
public interface OnCompleteListener<TResult> {
    /**
     * Called when the Task completes.
     *
     * @param task the completed Task.
     */
    void onComplete(Task<TResult> task);
}
