package app.logging;

/**
 * Where value conversion and evaluation report their errors.
 */
public interface ErrorContext {
    void addError(String msg);

    void addError(String msg, Throwable ex);
}
