package tasks;

/**
 * Waits for a task to succeed; the executor callbacks release it.
 */
public interface SuccessListener<TResult> {
}
