/*
 * Arms a garbage-collection probe. Token 0 creates an unreferenced GcFinalizer, whose collection
 * triggers the GC dispatch. Any other token disarms the probe, and each simple event that arrives
 * while armed creates another probe.
 */
package app.gc;

import app.events3.IntEventDispatcher;
import app.events3.SimpleDispatcher;

public final class GcStateListener implements SimpleDispatcher.SimpleListener, IntEventDispatcher.IntEventListener {


    public volatile boolean pending = false;


    @Override
    public final void onIntEvent(int eventToken, long eventArg0) {

        if (eventToken == 0) {
            // A new finalizer posts the GC dispatch once it is collected
            if (!this.pending) {
                this.pending = true;
                new GcFinalizer();
            }
        } else {
            this.pending = false;
        }

    }


    @Override
    public final void onSimpleEvent() {

        if (this.pending) {
            new GcFinalizer();
        }

    }


}
