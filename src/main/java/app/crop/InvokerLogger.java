/*
 * Provides LOGGER, the default Callback for invokers, which writes each invoker's start, failure
 * reason and final GaiaResult to RouterLogger. GaiaRouter.Builder stores it in a
 * ShareActionHandler, and RealInvoker reads it back from there as resultCallback.
 */
package app.crop;

import app.crop.task.RouterLogger;

import com.quanoto.core.center.gaia.GaiaException;

public abstract class InvokerLogger implements Callback<Invoker, GaiaResult> {
    public static final InvokerLogger LOGGER = new InvokerLogger() {
        @Override
        public final void onStart(Invoker invoker) {
            RouterLogger.logDebug("Invoker start");
        }

        @Override
        public final void onFailed(Invoker invoker, GaiaException gaiaException) {
            RouterLogger.logInfo("Invoker failed, failed exception: " + gaiaException.getReason());
            RouterLogger.logError(gaiaException);
        }

        @Override
        public final void onEnd(Invoker invoker, GaiaResult gaiaResult) {
            RouterLogger.logDebug("Invoker end, result: " + gaiaResult);
        }
    };
}
