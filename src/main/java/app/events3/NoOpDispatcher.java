package app.events3;

/**
 * register and unregister return early for this class, so its list always stays empty.
 */
public final class NoOpDispatcher extends Dispatcher2<Object> {
    public static NoOpDispatcher INSTANCE = new NoOpDispatcher();
}
