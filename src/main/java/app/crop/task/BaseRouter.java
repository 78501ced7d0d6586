/*
 * Turns activity classes, native paths and weex bundle ids into URI strings and wraps each in a
 * GaiaRequest that carries the router's context. The subclass's createRequest then wraps that
 * request in a builder. Starting a builder comes back through start, which runs it with a new
 * GaiaRouterStarter sharing the same weak context reference.
 */
package app.crop.task;

import android.app.Activity;
import android.content.Context;

import app.text.StringBuilderFactory;
import app.crop.GaiaRequest;
import app.crop.ResultCallback;

import com.quanoto.annotation.utils.RouteUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BaseRouter<T extends RouterRequestBuilder> implements RouterStarter<T> {
    /**
     * Weak so the router does not keep an Activity alive; once the Activity is collected, route
     * passes a null context.
     */
    public WeakReference<Context> contextRef;

    public BaseRouter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final T routeActivity(Class<? extends Activity> inComingActivity) {
        T requestBuilder = route(RouteUtils.buildNativeUrl(inComingActivity));
        // Set after route because createRequest returns a fresh builder with no destination.
        requestBuilder.destinationClass = inComingActivity;
        return requestBuilder;
    }

    public final T routeNative(String url) {
        // The regex "\\\\" matches one literal backslash, so every backslash in the whole URI is
        // removed, host included.
        return route(StringBuilderFactory.newBuilder("native://").append(RouteUtils.host).append(url).toString().replaceAll("\\\\", ""));
    }

    public final T route(String uriS) {
        GaiaRequest.Builder builder = GaiaRequest.builder();
        Reference reference = this.contextRef;
        builder.setContext(reference != null ? (Context) reference.get() : null);
        builder.setUri(uriS);
        return this.createRequest(builder.build());
    }

    public abstract T createRequest(GaiaRequest gaiaRequest);

    public final T routeWeex(String url) {
        // url is appended as given, without encoding.
        return this.route("weex://weex.shopone.example/?bundleId=" + url);
    }

    @Override
    public final void start(T routerRequestBuilder, ResultCallback resultCallback) {
        new GaiaRouterStarter<>(this.contextRef).start(routerRequestBuilder, resultCallback);
    }
}
