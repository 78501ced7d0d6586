/*
 * Launches the activities for the responses in its responses list, and reports the outcome both to
 * an optional ResultCallback and to the router's invoker Callback. invoke runs only once per
 * instance: it runs an InvokeRunnable inline and then builds the GaiaResult from the shared
 * resultBuilder. A single response is launched through ActivityLauncher, after a permission
 * request if its route or request lists permissions. Several responses are reduced to one intent
 * per component and started together with startActivities. A request code is taken from a shared
 * counter only when an ActivityResultCallback is supplied.
 */
package app.crop;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.activity.ActivityResultCallback;
import app.crop.task.RouterRegistry;
import app.permission.PermissionRequester;

import com.quanoto.annotation.model.Route;
import com.quanoto.core.center.gaia.GaiaException;

import java.lang.ref.Reference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RealInvoker implements Invoker {
    public final ActivityResultCallback callback;
    public boolean executed;
    public final Callback<Invoker, GaiaResult> resultCallback;
    public final GaiaResult.Builder resultBuilder;
    /**
     * InvokeRunnable reads this list, and resultBuilder.responses points to the same list, so
     * every GaiaResult built here shows the list's current contents.
     */
    public final ArrayList responses;
    /**
     * -1 when no ActivityResultCallback was given; otherwise a value taken from
     * RequestCodes.requestCodeCounter.
     */
    public final int requestCode;
    public final GaiaRouter router;

    public final class InvokeRunnable implements Runnable {
        public final ResultCallback callback;
        /**
         * ContextedHandler reads this field to build an ActivityLauncher for this invoker after
         * the permission request reports back.
         */
        final RealInvoker outer;

        public InvokeRunnable(ResultCallback resultCallback) {
            this.outer = RealInvoker.this;
            this.callback = resultCallback;
        }

        @Override
        public final void run() {
            RealInvoker realInvoker = RealInvoker.this;
            // onStart is called before the try, so it is reported even when the run fails later.
            realInvoker.resultCallback.onStart(realInvoker);
            try {
                if (RealInvoker.this.responses.size() == 0) {
                    // An empty list counts as a failure: the exception is caught below and
                    // reported through onError and onFailed.
                    throw new GaiaException(4);
                }
                ArrayList responseList = RealInvoker.this.responses;
                // The launch context always comes from the last response, also when there are
                // several responses.
                GaiaResponse gaiaResponse = (GaiaResponse) responseList.get(responseList.size() - 1);
                Reference weakReference = gaiaResponse.context;
                if (weakReference == null) {
                    throw new GaiaException(2);
                }
                // This may be null once the context has been collected; the launch call then
                // throws, and the error is reported as a failure.
                Context context = (Context) weakReference.get();
                if (RealInvoker.this.responses.size() == 1) {
                    // Permissions from the route and from the request are merged in a set, so a
                    // permission listed in both places is requested only once; the set does not
                    // keep their order.
                    AbstractCollection hashSet = new HashSet();
                    Route route = gaiaResponse.request.route;
                    if (route != null && route.getPermissions() != null && gaiaResponse.request.route.getPermissions().length > 0) {
                        hashSet.addAll(Arrays.asList(gaiaResponse.request.route.getPermissions()));
                    }
                    String[] requestPermissions = gaiaResponse.request.permissions;
                    if (requestPermissions != null && requestPermissions.length != 0) {
                        hashSet.addAll(Arrays.asList(requestPermissions));
                    }
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(hashSet);
                    // null when no permissions were collected, which leads to the direct launch
                    // below.
                    String[] permissions = arrayList.size() > 0 ? new String[arrayList.size()] : null;
                    if (permissions != null) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            permissions[i] = (String) arrayList.get(i);
                        }
                    }
                    if (permissions == null || permissions.length <= 0) {
                        RealInvoker invoker = RealInvoker.this;
                        Objects.requireNonNull(invoker);
                        ActivityLauncher launcher = new ActivityLauncher(invoker, context, gaiaResponse);
                        ConcurrentHashMap routes = RouterRegistry.routes;
                        launcher.run();
                    } else {
                        // The launch is left to ContextedHandler, which gets this runnable, the
                        // response and the context. success below is set as soon as the request
                        // has been issued, not when the activity starts.
                        PermissionRequester.requestPermissions(context, permissions, new ContextedHandler(this, gaiaResponse, context), null, null);
                    }
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(((GaiaResponse) RealInvoker.this.responses.get(0)).intent);
                    // The first intent is always kept. A later intent is dropped only if a kept
                    // intent has an equal, non-null component, so components A, B, A, C give the
                    // array A, B, C. An intent with a null component is always kept.
                    for (int i = 1; i < RealInvoker.this.responses.size(); i++) {
                        Intent intent = ((GaiaResponse) RealInvoker.this.responses.get(i)).intent;
                        ComponentName component = intent.getComponent();
                        boolean found = false;
                        Iterator iterator = arrayList2.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                ComponentName otherComponent = ((Intent) iterator.next()).getComponent();
                                if (otherComponent != null && otherComponent.equals(component)) {
                                    found = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!found) {
                            arrayList2.add(intent);
                        }
                    }
                    Intent[] intents = (Intent[]) arrayList2.toArray(new Intent[arrayList2.size()]);
                    if (!(context instanceof Activity)) {
                        // When launching from a context that is not an Activity, only the first
                        // intent in the array gets the flag.
                        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivities(intents);
                }
                // The shared builder is changed in place, so the success value set here is also
                // what invoke reads when it builds its own result afterwards.
                GaiaResult.Builder builder = RealInvoker.this.resultBuilder;
                builder.success = true;
                GaiaResult result = new GaiaResult(builder);
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
                RealInvoker realInvoker2 = RealInvoker.this;
                realInvoker2.resultCallback.onEnd(realInvoker2, result);
            } catch (Exception e) {
                // Every exception is reported, including a ClassCastException or
                // NullPointerException from the launch: onError gets the raw exception, and
                // onFailed gets it wrapped in GaiaException(e, 4).
                GaiaResult.Builder builder = realInvoker.resultBuilder;
                builder.success = false;
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onError(realInvoker, new GaiaResult(builder), e);
                }
                RealInvoker realInvoker3 = RealInvoker.this;
                realInvoker3.resultCallback.onFailed(realInvoker3, new GaiaException(e, 4));
            }
        }
    }

    /**
     * Returns -1 without touching the counter when there is no callback. Otherwise it reads the
     * counter's current value and adds one to it, while holding a lock on RequestCodes.
     */
    private static int nextRequestCode(ActivityResultCallback activityResultCallback) {
        int requestCode;
        if (activityResultCallback != null) {
            AtomicInteger atomicInteger = RequestCodes.requestCodeCounter;
            synchronized (RequestCodes.class) {
                requestCode = RequestCodes.requestCodeCounter.getAndIncrement();
            }
            return requestCode;
        }
        return -1;
    }

    public RealInvoker(GaiaRouter gaiaRouter, ActivityResultCallback activityResultCallback) {
        this(gaiaRouter, nextRequestCode(activityResultCallback), activityResultCallback);
    }

    public RealInvoker(GaiaRouter gaiaRouter, int requestCode, ActivityResultCallback activityResultCallback) {
        this.router = gaiaRouter;
        this.responses = new ArrayList();
        this.callback = activityResultCallback;
        // The target of the router's invokerFactory must be a Callback; the default one from
        // GaiaRouter.Builder holds InvokerLogger.LOGGER.
        this.resultCallback = (Callback) gaiaRouter.invokerFactory.target;
        this.requestCode = requestCode;
        GaiaResult.Builder builder = new GaiaResult.Builder();
        builder.requestCode = requestCode;
        builder.resultListener = activityResultCallback;
        builder.responses = this.responses;
        this.resultBuilder = builder;
    }

    @Override
    public final GaiaResult invoke() {
        synchronized (this) {
            if (this.executed) {
                // A repeated invoke does not launch again: it returns a result marked unsuccessful
                // and leaves success false on the shared builder.
                this.resultBuilder.success = false;
                return this.resultBuilder.build();
            }
            this.executed = true;
        }
        RouterAction dispatcher = this.router.dispatcher;
        // No ResultCallback is passed, so when invoke is used the outcome is visible only through
        // the returned GaiaResult and resultCallback.
        InvokeRunnable invokeRunnable = new InvokeRunnable(null);
        Objects.requireNonNull(dispatcher);
        // Runs inline, so the builder already holds the final success value when the next line
        // builds the result.
        invokeRunnable.run();
        return this.resultBuilder.build();
    }
}
