package app.callback;

/**
 * Receives the result of a request made for a screen, for example the store that the main screen
 * fetches; a request that brings no result reports onError, which does nothing unless overridden.
 */
public interface ResultTarget<T> {

    void onResult(T result);

    default void onError() {
    }
}
