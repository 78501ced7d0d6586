/*
 * Implements ObjectEventListener by wrapping each incoming callback in the matching Object event
 * class and passing it to notifyAll, so registered listeners get the same call through the
 * handler. register still resolves ObjectEventListener as the listener type, because the
 * superclass type argument is a concrete class.
 */
package app.events3;

import observer.ObjectEventListener;

public final class ObjectEventDispatcher<T> extends AbsDispatcher<ObjectEventListener> implements ObjectEventListener
{
    @Override
    public final void onObjectIntAlt(final Object o, final int value, final long time) {
        this.notifyAll(new ObjectIntLongAltEvent(o, value, time));
    }

    @Override
    public final void onObjectFloat(final Object o, final float value, final long time) {
        this.notifyAll(new ObjectFloatLongEvent(o, value, time));
    }

    @Override
    public final void onObject(final Object o, final long time) {
        this.notifyAll(new ObjectLongEvent(o, time));
    }

    @Override
    public final void onObjectInt(final Object o, final int value, final long time) {
        this.notifyAll(new ObjectIntLongEvent(o, value, time));
    }
}
