package app.gc;

import core.ServiceRegistry;

/**
 * Created and dropped at once, so that its collection signals that a garbage collection ran.
 */
public final class GcFinalizer {


    // Runs once the collector reclaims this object and posts the GC dispatch to the main handler.
    @Override
    public final void finalize() throws Throwable {

        super.finalize();

        ServiceRegistry.Holder.INSTANCE.getMainHandler().post(GcDispatcher.gcRunnable);

    }

}
