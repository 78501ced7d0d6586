/*
 * Runs one routing call and reports its outcome as a GaiaResult. The result builder shares the
 * same response list, so responses added after construction appear in every built result. Both
 * invoke methods use the executed flag to refuse a second run, then run GaiaAsyncInvoker on the
 * calling thread. With a single response, the route's and the request's permissions are requested
 * before launching, and launching may pass through a login hook. With several responses, their
 * intents are started together in one startActivities call, with later intents for an already kept
 * component dropped.
 */
package com.quanoto.core.center.gaia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.quanoto.annotation.model.Route;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.app.OnActivityResultListener;
import com.quanoto.core.app.OnActivityResultListenerCaller;
import com.quanoto.core.center.router.RouterMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class RealGaiaInvoker implements GaiaInvoker {

    /**
     * 该次路由调用的回调
     */
    public final OnActivityResultListener onActivityResultListener;
    /**
     * Created per call from the router's factory; each run calls start on it first, then either
     * end or failed.
     */
    public final GaiaEvent<GaiaInvoker, GaiaResult> gaiaEvent;
    /**
     * Shared with gaiaResultBuilder.responses. The run reads the context only from the last entry.
     */
    public final List<GaiaResponse> responseList;

    public final GaiaRouter gaiaRouter;
    /**
     * Preloaded with the request code, listener and response list, so each run only needs to set
     * success before building.
     */
    public final GaiaResult.Builder gaiaResultBuilder;
    /**
     * Set to -1 by newGaiaInvoker when no listener is given, otherwise to a fresh code from
     * RequestCodeFactory.
     */
    public final int requestCode;

    /**
     * {@code true} if this call has been either {@linkplain #invokeSync() invoked} or
     * {@linkplain #invokeSync(GaiaInvokerCallback) enqueued}. It is an error to execute a call more than once.
     */
    public boolean executed;

    /**
     * gaiaRouter must be non-null because its invokeEventFactory is read here.
     */
    public RealGaiaInvoker(GaiaRouter gaiaRouter, int requestCode, OnActivityResultListener onActivityResultListener) {
        this.gaiaRouter = gaiaRouter;
        this.responseList = new ArrayList<>();
        this.onActivityResultListener = onActivityResultListener;
        this.gaiaEvent = gaiaRouter.invokeEventFactory.create();
        this.requestCode = requestCode;
        GaiaResult.Builder builder = new GaiaResult.Builder();
        builder.requestCode = requestCode;
        builder.onActivityResultListener = onActivityResultListener;
        builder.responses = responseList;
        this.gaiaResultBuilder = builder;
    }

    /**
     * Creates a gaia invoker with response.
     *
     * @param onActivityResultListener Gaia callback listener.
     * @param gaiaRouter Router object to manage this gaia invoker.
     * @param gaiaResponse Response target.
     * @return Valid gaia invoker object.
     */
    public static GaiaInvoker newGaiaInvoker(final GaiaRouter gaiaRouter, GaiaResponse gaiaResponse, OnActivityResultListener onActivityResultListener) {
        // Only calls with a listener consume a request code. Android's startActivityForResult
        // returns no result for a negative code such as -1.
        final RealGaiaInvoker call = new RealGaiaInvoker(gaiaRouter, onActivityResultListener != null ? RequestCodeFactory.generateRequestCode() : -1, onActivityResultListener);

        // A null response leaves the list empty, so a later run fails with GaiaException(4).
        if (gaiaResponse != null) {
            call.responseList.add(gaiaResponse);
        }
        return call;
    }

    /**
     * Starts the activity of the response, going through the login hook first if the route needs login.
     */
    private void startWithHook(final GaiaResponse lastResponse, final Context context) {
        // Wrapped in a Runnable so that the login hook can decide when to run it.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A caller context that supports listener-based results receives the listener
                // directly, and the plain start below is skipped.
                if (context instanceof OnActivityResultListenerCaller && onActivityResultListener != null) {
                    OnActivityResultListenerCaller initViewsListener = (OnActivityResultListenerCaller) context;
                    initViewsListener.startActivityForResult(lastResponse.intent, requestCode, onActivityResultListener);
                    return;
                }
                Context startContext = context;
                Intent intent = lastResponse.intent;
                // MainActivity is started from the application context when one is available
                if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".MainActivity")) {
                    Context application = GaiaRequest.sApplication;
                    if (application != null) {
                        startContext = application;
                    }
                }
                // Activities start with the request code. Other contexts need
                // FLAG_ACTIVITY_NEW_TASK to start an activity on Android.
                if (startContext instanceof Activity) {
                    ((Activity) startContext).startActivityForResult(intent, requestCode);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startContext.startActivity(intent);
                }
            }
        };
        Route route = lastResponse.request.route;
        // The hook is used only for routes marked needLogin, and only when one is installed. It
        // receives the task and controls whether it runs.
        if (RouterMap.sInvokeHook != null && route != null && route.needLogin()) {
            RouterMap.sInvokeHook.invokeHook(context, task);
        } else {
            task.run();
        }
    }

    @Override
    public GaiaResult invokeSync() {
        // 不允许重复执行
        synchronized (this) {
            // A repeated call returns a failed result without launching anything. The check and
            // the set share one lock, so two threads can't both pass.
            if (executed) {
                gaiaResultBuilder.success = false;
                return gaiaResultBuilder.build();
            }
            executed = true;
        }

        // Runs on the calling thread
        new GaiaAsyncInvoker(null).run();
        // Built after the run, so success reflects its outcome.
        return gaiaResultBuilder.build();
    }

    @Override
    public void invokeSync(GaiaInvokerCallback callback) {
        // 不允许重复执行
        synchronized (this) {
            // A duplicate run is reported through the callback with GaiaException(6) instead of
            // through a return value.
            if (executed) {
                gaiaResultBuilder.success = false;
                callback.onFailed(this, gaiaResultBuilder.build(), new GaiaException(6));
                return;
            }
            executed = true;
        }

        // Runs on the calling thread
        new GaiaAsyncInvoker(callback).run();
    }

    /**
     * Performs the launch for one call. The callback may be null, in which case only the event is
     * told.
     */
    public final class GaiaAsyncInvoker implements Runnable {
        public final GaiaInvokerCallback callback;

        public GaiaAsyncInvoker(GaiaInvokerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Called before any check, so failures are also preceded by a start event.
            gaiaEvent.start(RealGaiaInvoker.this);
            try {
                if (responseList.size() == 0) {
                    throw new GaiaException(4);
                }

                // Use the last one to deliver the message.
                final GaiaResponse lastResponse = responseList.get(responseList.size() - 1);

                // Confirm the context.
                WeakReference<Context> contextReference = lastResponse.contextRef;
                // Only a missing reference fails here; a cleared referent still yields null below.
                if (contextReference == null) {
                    throw new GaiaException(2);
                }

                final Context context = contextReference.get();
                // Only single-response calls apply permissions and the login hook.
                if (responseList.size() == 1) {
                    // The set merges and deduplicates both permission sources. For example, route
                    // {CAMERA} and request {CAMERA, LOCATION} give two permissions, in unspecified
                    // order.
                    HashSet<String> set = new HashSet<>();
                    if (lastResponse.request.route != null && lastResponse.request.route.getPermissions() != null && lastResponse.request.route.getPermissions().length > 0) {
                        set.addAll(Arrays.asList(lastResponse.request.route.getPermissions()));
                    }
                    if (lastResponse.request.permissions != null && lastResponse.request.permissions.length != 0) {
                        set.addAll(Arrays.asList(lastResponse.request.permissions));
                    }
                    List<String> permissionList = new ArrayList<>();
                    permissionList.addAll(set);
                    String[] permissions = null;

                    if (permissionList.size() > 0) {
                        permissions = new String[permissionList.size()];
                        for (int i = 0; i < permissionList.size(); i++) {
                            permissions[i] = permissionList.get(i);
                        }
                    }
                    // Launching happens inside the callback passed to requestPermissions. Success
                    // below is set as soon as that call returns.
                    if (permissions != null && permissions.length > 0) {
                        UrlUtils.requestPermissions(context, permissions,
                                (context1, permissions1) -> startWithHook(lastResponse, context), null, null);
                    } else {
                        startWithHook(lastResponse, context);
                    }
                } else {
                    // The first intent is always kept. A later intent is skipped when its
                    // component equals one already kept, e.g. components A, B, A give [A, B].
                    List<Intent> intentList = new ArrayList<>();
                    intentList.add(responseList.get(0).intent);

                    for (int i = 1; i < responseList.size(); i++) {
                        Intent intent = responseList.get(i).intent;
                        ComponentName componentName = intent.getComponent();
                        boolean isExisted = false;
                        for (Intent existItent : intentList) {
                            ComponentName existComponentName = existItent.getComponent();
                            if (existComponentName != null && existComponentName.equals(componentName)) {
                                isExisted = true;
                                break;
                            }
                        }
                        if (!isExisted) {
                            intentList.add(intent);
                        }
                    }
                    Intent[] intents = new Intent[intentList.size()];
                    intentList.toArray(intents);
                    // Only the first intent needs NEW_TASK when starting from a non-Activity
                    // context.
                    if (!(context instanceof Activity)) {
                        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // This branch uses no request code, listener, permissions or login hook.
                    context.startActivities(intents);
                }

                // The callback hears of success before the event's end is called.
                gaiaResultBuilder.success = true;
                GaiaResult result = gaiaResultBuilder.build();
                if (callback != null) {
                    callback.onInvoked(RealGaiaInvoker.this, result);
                }
                gaiaEvent.end(RealGaiaInvoker.this, result);
            } catch (Exception e) {
                // Any exception, including those thrown above, fails the call. The callback sees
                // the original exception, while the event receives it wrapped with code 4.
                gaiaResultBuilder.success = false;
                if (callback != null) {
                    callback.onFailed(RealGaiaInvoker.this, gaiaResultBuilder.build(), e);
                }
                gaiaEvent.failed(RealGaiaInvoker.this, new GaiaException(e, 4));
            }
        }
    }

}
