package com.quanoto.core.center.router;

import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaRequest;

import java.io.Serializable;

/**
 * The request that Router builds: extras are added with putExtra (or param), then start() opens
 * the page without a result callback.
 */
public class RouteRequest extends RouterRequestBuilder {

    public RouteRequest(GaiaRequest gaiaRequest, RouterStarter routerStarter) {
        super(gaiaRequest, routerStarter);
    }

    public RouteRequest putExtra(String key, Serializable value) {
        return data(key, value);
    }

    public RouteRequest param(String key, Serializable value) {
        return data(key, value);
    }

    /**
     * Adds an interceptor that runs before the route lookup, on this request only.
     */
    public RouteRequest intercept(GaiaInterceptor interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    public void start() {
        start(null);
    }
}
