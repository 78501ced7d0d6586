/*
 * Fans out each int event to every registered listener by posting one Runnable per dispatch call
 * to the ApmImpl handler thread.
 */
package apm;

import java.util.ArrayList;

import apmapi.IntEventListener;

public final class EventDispatcher implements IntEventListener {
    public final ArrayList<IntEventListener> listeners = new ArrayList<>();

    public EventDispatcher() {
    }

    @Override
    public final void dispatch(final int event) {
        final Runnable dispatchTask = new Runnable() {
            @Override
            public final void run() {
                for (IntEventListener listener : listeners) {
                    listener.dispatch(event);
                }
            }
        };
        ApmImpl.InstanceHolder.instance.post(dispatchTask);
    }

    // Registration is posted to the handler thread, where the listener list is also iterated.
    public final void addListener(final Object listener) {
        // The cast runs on the caller's thread, so an object of the wrong type throws
        // ClassCastException here and nothing is queued.
        ApmImpl.InstanceHolder.instance.post(new AddListenerTask(this, (IntEventListener) listener));
    }
}
