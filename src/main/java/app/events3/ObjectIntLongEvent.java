/*
 * Holds a target object, an int value and a time; dispatch passes all three to onObjectInt, the
 * counterpart of ObjectIntLongAltEvent, which calls onObjectIntAlt.
 */
package app.events3;

import observer.ObjectEventListener;

public final class ObjectIntLongEvent implements AbsDispatcher.Notifier<ObjectEventListener> {
    public final Object target;
    public final int value;
    public final long time;

    @Override
    public final void dispatch(final ObjectEventListener listener) {
        listener.onObjectInt(target, value, time);
    }

    public ObjectIntLongEvent(final Object target, final int value, final long time) {
        this.target = target;
        this.value = value;
        this.time = time;
    }
}
