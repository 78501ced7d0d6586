package tasks;

/**
 * Waits for a task to fail; the executor callbacks release it.
 */
public interface FailureListener {
}
