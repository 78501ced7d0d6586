/*
 * Holds the shared runnable that a collected GcFinalizer posts to the main handler. When it runs,
 * it drops its other pending posts, notifies the registry found under the GC dispatcher name if
 * that registry is a SimpleDispatcher, and logs the event.
 */
package app.gc;

import core.ServiceRegistry;

import app.events3.ListenerLookup;
import app.events3.ListenerRegistry;
import app.events3.SimpleDispatcher;
import app.events3.SimpleEvent;
import app.share.AppContextHolder;

public final class GcDispatcher {


    public static GcRunnable gcRunnable = new GcRunnable();


    public static final class GcRunnable implements Runnable {


        @Override
        public final void run() {

            // Several finalizers may have posted it, so one run covers all of those posts.
            ServiceRegistry.Holder.INSTANCE.getMainHandler().removeCallbacks(gcRunnable);

            // Dispatch
            ListenerRegistry lookup = ListenerLookup.lookup("APPLICATION_GC_DISPATCHER");
            if (lookup instanceof SimpleDispatcher) {
                ((SimpleDispatcher) lookup).notifyAll(new SimpleEvent());
            }

            AppContextHolder.log("gc");

        }
    }


}
