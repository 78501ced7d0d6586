/*
 * Carries no data; dispatch just calls onLowMemory on each ApplicationMemoryListener.
 */
package app.events3;

public final class LowMemoryEvent implements AbsDispatcher.Notifier<ApplicationMemoryDispatcher.ApplicationMemoryListener> {
    @Override
    public final void dispatch(final ApplicationMemoryDispatcher.ApplicationMemoryListener listener) {
        listener.onLowMemory();
    }
}
