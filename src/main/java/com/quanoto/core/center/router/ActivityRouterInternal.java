/*
 * Concrete router whose factory wraps each built GaiaRequest in a plain RouterRequestBuilder bound
 * to this router, so that builder's start calls return here.
 */
package com.quanoto.core.center.router;

import android.content.Context;

import com.quanoto.core.center.gaia.GaiaRequest;

public class ActivityRouterInternal extends BaseRouter<RouterRequestBuilder> {

    public ActivityRouterInternal(Context context) {
        super(context);
    }

    @Override
    public RouterRequestBuilder createRouterRequestBuilder(GaiaRequest request) {
        return new RouterRequestBuilder(request, this);
    }

}
