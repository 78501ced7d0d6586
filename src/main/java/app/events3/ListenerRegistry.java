package app.events3;

/**
 * In Dispatcher2, both calls ignore null and take effect only after a posted runnable runs.
 */
public interface ListenerRegistry<LISTENER> {
    void unregister(LISTENER listener);
    void register(LISTENER listener);
}
