/*
 * Carries no data; dispatch just calls onSimpleEvent on each SimpleListener.
 */
package app.events3;

public final class SimpleEvent implements AbsDispatcher.Notifier<SimpleDispatcher.SimpleListener> {
    @Override
    public final void dispatch(final SimpleDispatcher.SimpleListener listener) {
        listener.onSimpleEvent();
    }
}
