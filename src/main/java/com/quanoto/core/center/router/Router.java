package com.quanoto.core.center.router;

import android.app.Activity;
import android.content.Context;

import com.quanoto.core.center.gaia.GaiaRequest;

/**
 * Entry point for starting a page: Router.with(context) (or from) names the target by web URL,
 * router path or activity class, and the returned RouteRequest carries the extras and starts it
 * through the Gaia router, like ActivityRouterInternal.
 */
public final class Router extends BaseRouter<RouteRequest> {

    public Router(Context context) {
        super(context);
    }

    public static Router with(Context context) {
        return new Router(context);
    }

    public static Router from(Context context) {
        return new Router(context);
    }

    @Override
    public RouteRequest createRouterRequestBuilder(GaiaRequest request) {
        return new RouteRequest(request, this);
    }

    /**
     * A full URL, web or native, routed as it is.
     */
    public RouteRequest openUrl(String url) {
        return url(url);
    }

    public RouteRequest load(String url) {
        return url(url);
    }

    public RouteRequest toUrl(String url) {
        return url(url);
    }

    /**
     * A native router path such as "/native/youpin-search-key\\.html", completed to the native
     * host; the regex escapes are dropped.
     */
    public RouteRequest withUrl(String routerPath) {
        return toDestination(routerPath);
    }

    public RouteRequest route(String routerPath) {
        return toDestination(routerPath);
    }

    public RouteRequest to(Class<? extends Activity> destinationClass) {
        return destination(destinationClass);
    }

    public RouteRequest target(Class<? extends Activity> destinationClass) {
        return destination(destinationClass);
    }

    public RouteRequest toActivity(Class<? extends Activity> destinationClass) {
        return destination(destinationClass);
    }
}
