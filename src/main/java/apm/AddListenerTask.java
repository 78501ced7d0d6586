/*
 * Runnable that adds an IntEventListener to an EventDispatcher, once only by equals, on the thread
 * that runs it; EventDispatcher.addListener posts it to the ApmImpl handler thread.
 */
package apm;

import apmapi.IntEventListener;

public final class AddListenerTask implements Runnable {
    public final EventDispatcher owner;
    public final IntEventListener listener;

    @Override
    public final void run() {
        if (!this.owner.listeners.contains(listener)) {
            this.owner.listeners.add(listener);
        }
    }

    public AddListenerTask(final EventDispatcher owner, final IntEventListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }
}
