package app.gc;

import locator.ServiceLocator;

/**
 * Created and dropped at once, so that its collection signals that a garbage collection ran.
 */
public final class GcFinalizer {


    // Runs once the collector reclaims this object and posts the GC dispatch to the main handler.
    @Override
    public final void finalize() throws Throwable {

        super.finalize();

        ServiceLocator.Holder.INSTANCE.getMainHandler().post(GcDispatcher.gcRunnable);

    }

}
