/*
 * Provides LOGGER, the default Callback for routing calls, which writes each call's start, failure
 * reason and final response to RouterLogger. GaiaRouter.Builder wraps it in a ForwardingHandler,
 * and RealCall reads it back from there as its callback.
 */
package app.crop;

import app.crop.task.RouterLogger;

import com.quanoto.core.center.gaia.GaiaException;

public abstract class CallLogger implements Callback<Action, GaiaResponse> {
    public static final CallLogger LOGGER = new CallLogger() {
        @Override
        public final void onStart(Action action) {
            RouterLogger.logDebug("Call start");
        }

        @Override
        public final void onFailed(Action action, GaiaException gaiaException) {
            // Each failure is logged twice: first the reason at info level, then the exception
            // itself.
            RouterLogger.logInfo("Call failed, failed exception: " + gaiaException.getReason());
            RouterLogger.logError(gaiaException);
        }

        @Override
        public final void onEnd(Action action, GaiaResponse gaiaResponse) {
            RouterLogger.logDebug("Call end, response: " + gaiaResponse);
        }
    };
}
