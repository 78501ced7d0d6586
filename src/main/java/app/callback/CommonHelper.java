package app.callback;

/**
 * The key under which the common helper is registered with the mini-program host services.
 */
public interface CommonHelper {
}
