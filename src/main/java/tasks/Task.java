package tasks;

/** Represents an asynchronous operation. */
public abstract class Task<TResult> {
    /**
     * Returns the result of the task.
     *
     * @return The result of the task.
     */
    public abstract TResult getResult();

    /**
     * Returns the failure that made the task unsuccessful.
     *
     * @return The failure that made the task unsuccessful.
     */
    public abstract Exception getException();

    /**
     * Returns {@code true} if this task has completed successfully; otherwise {@code false}.
     */
    public abstract boolean isSuccessful();
}
