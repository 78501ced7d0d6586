/*
 * Holds a target object and a time; dispatch passes both to onObject on each ObjectEventListener
 * that notifyAll walks.
 */
package app.events3;

import observer.ObjectEventListener;

public final class ObjectLongEvent implements AbsDispatcher.Notifier<ObjectEventListener> {
    public final Object target;
    public final long time;

    @Override
    public final void dispatch(final ObjectEventListener listener) {
        listener.onObject(target, time);
    }

    public ObjectLongEvent(final Object target, final long time) {
        this.target = target;
        this.time = time;
    }
}
