/*
 * Fans out each (key, action, value) data event to every listener in listeners by posting one
 * Runnable per call to the ApmImpl handler thread, so dispatch returns before any listener runs.
 */
package apm;

import java.util.ArrayList;

import apmapi.DataEventListener;

public final class DataEventDispatcher implements DataEventListener {
    public ArrayList<DataEventListener> listeners;

    public DataEventDispatcher() {
        this.listeners = new ArrayList<>();
    }

    @Override
    public final void dispatch(final String key, final int action, final long value) {
        final Runnable dispatcher = new Runnable() {
            @Override
            public final void run() {
                for (DataEventListener listener : listeners) {
                    listener.dispatch(key, action, value);
                }
            }
        };
        ApmImpl.InstanceHolder.instance.post(dispatcher);
    }

}
