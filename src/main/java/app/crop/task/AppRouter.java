/*
 * Concrete router that wraps each request in a plain RouterRequestBuilder whose starter is this
 * router, so starting the builder comes back to BaseRouter.start.
 */
package app.crop.task;

import android.content.Context;

import app.crop.GaiaRequest;

public final class AppRouter extends BaseRouter<RouterRequestBuilder> {
    public AppRouter(Context context) {
        super(context);
    }

    @Override
    public final RouterRequestBuilder createRequest(GaiaRequest gaiaRequest) {
        return new RouterRequestBuilder(gaiaRequest, this);
    }
}
