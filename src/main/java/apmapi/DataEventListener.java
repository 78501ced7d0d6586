package apmapi;

/**
 * Receives keyed data events: a key, an action and a value.
 */
public interface DataEventListener {
    void dispatch(String key, int action, long value);
}
