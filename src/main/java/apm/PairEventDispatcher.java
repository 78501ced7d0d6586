/*
 * Fans out each pair of ints to every registered IntPairListener on the ApmImpl handler thread,
 * one posted Runnable per dispatch call; addListener queues registration on that same thread.
 */
package apm;

import java.util.ArrayList;

import apmapi.IntPairListener;

public final class PairEventDispatcher implements IntPairListener {
    public final ArrayList listeners = new ArrayList<IntPairListener>(2);

    public PairEventDispatcher() {
    }

    @Override
    public final void dispatch(final int intVal, final int longVal) {
        final Runnable runner = new Runnable() {
            @Override
            public final void run() {
                // Both ints are handed on unchanged and in the same order.
                for (IntPairListener listener : (ArrayList<IntPairListener>) listeners) {
                    listener.dispatch(intVal, longVal);
                }
            }
        };
        ApmImpl.InstanceHolder.instance.post(runner);
    }

    public final void addListener(final Object listener) {
        ApmImpl.InstanceHolder.instance.post(new AddPairListenerTask(this, (IntPairListener) listener));
    }
}
