package app.events3;

/**
 * In AbsDispatcher, both calls ignore null and take effect only after a posted runnable runs.
 */
public interface ListenerRegistry<LISTENER> {
    void unregister(LISTENER listener);
    void register(LISTENER listener);
}
