/*
 * Runs one GaiaRequest through the interceptor chain to obtain a GaiaResponse, and reports start,
 * end or failure to the router's Callback. execute works only once per instance and runs the chain
 * synchronously on the calling thread.
 */
package app.crop;

import com.quanoto.core.center.gaia.GaiaException;

import java.util.ArrayList;
import java.util.Objects;

public final class RealCall implements Action {
    public Callback<Action, GaiaResponse> callback;
    public boolean executed;
    public final GaiaRequest request;
    public final GaiaRouter router;

    public static GaiaResponse getResponse(RealCall realCall) throws GaiaException {
        Objects.requireNonNull(realCall);
        ArrayList arrayList = new ArrayList();
        // The order matters: the router's interceptors come first, then the global ones, then
        // RouteInterceptor and finally RouteIntentFactory, so custom interceptors see the request
        // before RouteInterceptor fills in its route.
        arrayList.addAll(realCall.router.interceptors);
        arrayList.addAll(GaiaRouter.globalInterceptors);
        arrayList.add(new RouteInterceptor());
        arrayList.add(new RouteIntentFactory());
        GaiaRequest gaiaRequest = realCall.request;
        return new RealChain(arrayList, gaiaRequest, realCall, 0).proceed(gaiaRequest);
    }

    public RealCall(GaiaRouter gaiaRouter, GaiaRequest gaiaRequest) {
        this.router = gaiaRouter;
        this.request = gaiaRequest;
        this.callback = (Callback) gaiaRouter.callbackAdapter.target;
    }

    public final GaiaResponse execute() {
        synchronized (this) {
            // A second execute returns null at once, the same value a failed first call returns.
            if (this.executed) {
                return null;
            }
            this.executed = true;
        }
        RouterAction dispatcher = this.router.dispatcher;
        AsyncRunner asyncRunner = new AsyncRunner();
        Objects.requireNonNull(dispatcher);
        // run is called directly, so response has already been set when the next line reads it.
        asyncRunner.run();
        return asyncRunner.response;
    }

    public final class AsyncRunner implements Runnable {
        public GaiaResponse response;

        @Override
        public final void run() {
            try {
                RealCall realCall = RealCall.this;
                realCall.callback.onStart(realCall);
                GaiaResponse response = RealCall.getResponse(RealCall.this);
                this.response = response;
                RealCall realCall2 = RealCall.this;
                realCall2.callback.onEnd(realCall2, response);
            } catch (GaiaException e) {
                RealCall realCall3 = RealCall.this;
                realCall3.callback.onFailed(realCall3, e);
            }
        }
    }
}
