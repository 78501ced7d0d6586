/*
 * Turns a destination class, a native path or a raw URL into a request builder, and launches
 * finished builders. Every path funnels through url(), which packs the route string and the weakly
 * held context into a GaiaRequest and lets the subclass choose the builder type. start() hands the
 * builder to a new GaiaRouterProxy that shares the same weak context.
 */
package com.quanoto.core.center.router;

import android.app.Activity;
import android.content.Context;

import com.quanoto.annotation.utils.RouteBuilder;
import com.quanoto.core.center.gaia.GaiaInvokerCallback;
import com.quanoto.core.center.gaia.GaiaRequest;

import java.lang.ref.WeakReference;

public abstract class BaseRouter<T extends RouterRequestBuilder> implements RouterStarter<T> {
    public WeakReference<Context> mContextWeakReference;

    public BaseRouter(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    public final T destination(Class<? extends Activity> destinationClass) {
        T requestBuilder = url(RouteBuilder.generateUriFromClazz(destinationClass));
        // Set after url() so the builder carries both the URI generated from the class and the
        // class itself.
        requestBuilder.mDestinationClass = destinationClass;
        return requestBuilder;
    }

    @Override
    public final void start(T requestBuilder, GaiaInvokerCallback invokeCallback) {
        GaiaRouterProxy<T> routerProxy = new GaiaRouterProxy<>(mContextWeakReference);
        routerProxy.start(requestBuilder, invokeCallback);
    }

    public final T toDestination(String routerPath) {
        // Joins the native scheme, host and path, then removes every backslash from the whole
        // string.
        return url(new StringBuilder("native://").append(RouteBuilder.HOST_NATIVE).append(routerPath).toString().replaceAll("\\\\", ""));
    }

    public final T url(String routerPath) {
        GaiaRequest.Builder gaiaRequestBuilder = GaiaRequest.newBuilder();
        // get() returns null once the context has been collected, so the request may carry a null
        // context.
        gaiaRequestBuilder.context(mContextWeakReference != null ? mContextWeakReference.get() : null);
        gaiaRequestBuilder.request(routerPath);
        return createRouterRequestBuilder(gaiaRequestBuilder.build());
    }

    public abstract T createRouterRequestBuilder(GaiaRequest request);

}
