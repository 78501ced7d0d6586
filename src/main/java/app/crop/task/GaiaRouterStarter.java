/*
 * Executes a built route request. It copies the builder's destination, extras, flags, tags and the
 * current context onto a copy of its GaiaRequest, runs that request through a GaiaRouter
 * configured with the builder's interceptors, and hands the response to a RealInvoker. The invoker
 * is marked executed under its own lock and is then run on the calling thread, so the invoke work
 * happens inside start.
 */
package app.crop.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanoto.core.center.gaia.GaiaException;

import app.activity.ActivityResultCallback;
import app.bridge4.NavigationBridge.NavigateCallback;
import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.GaiaResult;
import app.crop.GaiaRouter;
import app.crop.Interceptor;
import app.crop.RealCall;
import app.crop.RealInvoker;
import app.crop.ResultCallback;
import app.crop.RouterAction;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public final class GaiaRouterStarter<T extends RouterRequestBuilder> implements RouterStarter<T> {
    public WeakReference<Context> contextRef;

    public GaiaRouterStarter(WeakReference<Context> weakReference) {
        this.contextRef = weakReference;
    }

    @Override
    public final void start(T routerRequestBuilder, ResultCallback resultCallback) {
        GaiaRequest gaiaRequest = routerRequestBuilder.gaiaRequest;
        Intent inputExtraIntent = routerRequestBuilder.extraIntent;
        int inputRequestCode = routerRequestBuilder.requestCode;
        ActivityResultCallback inputResultListener = routerRequestBuilder.resultListener;
        Class<? extends Activity> nextComingDestinationClass = routerRequestBuilder.destinationClass;
        int inputFlags = routerRequestBuilder.flags;
        List<Interceptor> inputInterceptors = routerRequestBuilder.interceptors;
        String[] inputTags = routerRequestBuilder.tags;
        // May be null if the context was collected; it is set on the request as it is.
        Context context = this.contextRef.get();
        // Only the Intent's extras travel on; its action, data and flags are not copied.
        Bundle bundle = (inputExtraIntent == null || inputExtraIntent.getExtras() == null) ? null : inputExtraIntent.getExtras();
        GaiaRequest.Builder builder = gaiaRequest.toBuilder();
        builder.setContext(context);
        builder.destination = nextComingDestinationClass;
        if (bundle != null) {
            builder.extras.putExtras(bundle);
        }
        builder.launchFlags = inputFlags;
        // The builder's tags become the request's permissions.
        builder.permissions = inputTags;
        GaiaRequest request = new GaiaRequest(builder);
        GaiaRouter.Builder routerBuilder = new GaiaRouter.Builder();
        // A null list and an empty list are skipped alike.
        if (!(inputInterceptors == null || inputInterceptors.size() == 0)) {
            routerBuilder.interceptors.addAll(inputInterceptors);
        }
        GaiaRouter gaiaRouter = new GaiaRouter(routerBuilder);
        RealCall realCall = new RealCall(gaiaRouter, request);
        GaiaResponse response = realCall.execute();
        RealInvoker realInvoker;
        // -1 is RouterRequestBuilder's default and means no request code was given, so the invoker
        // constructor without a code is used.
        if (inputRequestCode != -1) {
            realInvoker = new RealInvoker(gaiaRouter, inputRequestCode, inputResultListener);
            // A null response is not added.
            if (response != null) {
                realInvoker.responses.add(response);
            }
        } else {
            realInvoker = new RealInvoker(gaiaRouter, inputResultListener);
            if (response != null) {
                realInvoker.responses.add(response);
            }
        }
        // The lock and the flag let each invoker run at most once; a second start on the same
        // invoker reports failure through the callback, with success set to false, instead of
        // running again.
        synchronized (realInvoker) {
            if (realInvoker.executed) {
                GaiaResult.Builder resultBuilder = realInvoker.resultBuilder;
                resultBuilder.success = false;
                ((NavigateCallback) resultCallback).onError(realInvoker, new GaiaResult(resultBuilder), new GaiaException(6));
                return;
            }
            realInvoker.executed = true;
        }
        RouterAction routerAction = realInvoker.router.dispatcher;
        RealInvoker.InvokeRunnable invokeRunnable = realInvoker.new InvokeRunnable(resultCallback);
        // Throws NullPointerException before anything runs if the router has no dispatcher.
        Objects.requireNonNull(routerAction);
        // Called directly rather than posted, so the invoke work runs on the caller's thread.
        invokeRunnable.run();
        realInvoker.resultBuilder.build();
    }
}
