/*
 * Holds an int value and a time; dispatch passes both to onIntEvent on each IntEventListener that
 * notifyAll walks.
 */
package app.events3;

public final class IntLongEvent implements AbsDispatcher.Notifier<IntEventDispatcher.IntEventListener> {
    public final int value;
    public final long time;

    @Override
    public final void dispatch(final IntEventDispatcher.IntEventListener listener) {
        listener.onIntEvent(value, time);
    }

    public IntLongEvent(final int value, final long time) {
        this.value = value;
        this.time = time;
    }
}
