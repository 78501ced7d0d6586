/*
 * Runnable that adds an IntPairListener to a PairEventDispatcher, once only by equals, on the
 * thread that runs it; PairEventDispatcher.addListener posts it to the ApmImpl handler thread.
 */
package apm;

import apmapi.IntPairListener;

public final class AddPairListenerTask implements Runnable {
    public final PairEventDispatcher owner;
    public final IntPairListener listener;

    @Override
    public final void run() {
        if (!this.owner.listeners.contains(listener)) {
            this.owner.listeners.add(listener);
        }
    }

    public AddPairListenerTask(final PairEventDispatcher owner, final IntPairListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }
}
