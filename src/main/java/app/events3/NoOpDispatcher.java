/*
 * Shared instance for which AbsDispatcher's register and unregister do nothing.
 */
package app.events3;

public final class NoOpDispatcher extends AbsDispatcher<Object> {
    public static NoOpDispatcher INSTANCE = new NoOpDispatcher();
}
