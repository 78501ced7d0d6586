/*
 * Holds a target object, a float value and a time; dispatch passes all three to onObjectFloat, as
 * ObjectEventDispatcher does when its own onObjectFloat is called.
 */
package app.events3;

import observer.ObjectEventListener;

public final class ObjectFloatLongEvent implements AbsDispatcher.Notifier<ObjectEventListener> {
    public final Object target;
    public final float value;
    public final long time;

    @Override
    public final void dispatch(final ObjectEventListener listener) {
        listener.onObjectFloat(target, value, time);
    }

    public ObjectFloatLongEvent(final Object target, final float value, final long time) {
        this.target = target;
        this.value = value;
        this.time = time;
    }
}
