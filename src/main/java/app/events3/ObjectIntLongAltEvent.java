/*
 * Holds a target object, an int value and a time; dispatch calls onObjectIntAlt, not onObjectInt,
 * whereas ObjectIntLongEvent carries the same fields for onObjectInt.
 */
package app.events3;

import observer.ObjectEventListener;

public final class ObjectIntLongAltEvent implements AbsDispatcher.Notifier<ObjectEventListener> {
    public final Object target;
    public final int value;
    public final long time;

    @Override
    public final void dispatch(final ObjectEventListener listener) {
        listener.onObjectIntAlt(target, value, time);
    }

    public ObjectIntLongAltEvent(final Object target, final int value, final long time) {
        this.target = target;
        this.value = value;
        this.time = time;
    }
}
