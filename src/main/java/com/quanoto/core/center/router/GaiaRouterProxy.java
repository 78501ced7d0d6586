/*
 * Carries out one route launch. It copies the caller's builder and rebuilds its GaiaRequest with
 * the context, destination, extras, flags and permissions. It then builds a GaiaRouter from the
 * builder's interceptors and runs the request synchronously through RealGaiaCall. Finally it
 * passes the response to a RealGaiaInvoker that performs the launch and reports to the callback.
 * The proxy keeps only the weak context reference it was given.
 */
package com.quanoto.core.center.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaInvoker;
import com.quanoto.core.center.gaia.GaiaInvokerCallback;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.gaia.GaiaRouter;
import com.quanoto.core.center.gaia.RealGaiaCall;
import com.quanoto.core.center.gaia.RealGaiaInvoker;

import java.lang.ref.WeakReference;
import java.util.List;

public final class GaiaRouterProxy<T extends RouterRequestBuilder> implements RouterStarter<T> {

    public WeakReference<Context> mContextWeakReference;

    public GaiaRouterProxy(WeakReference<Context> contextWeakReference) {
        mContextWeakReference = contextWeakReference;
    }

    @Override
    public void start(T requestBuilder, GaiaInvokerCallback invokeCallback) {
        // 包装请求
        requestBuilder = prepareRequest(requestBuilder);
        // 获取入口的context，加入到gaiaRequest中
        Context context = mContextWeakReference.get();
        // 获取额外的数据
        Bundle extra = getExtraBundle(requestBuilder.mExtraIntent);
        // insert Context & Extra & flag & permission into gaiaRequest destination, extra, launchFlags, permissions
        GaiaRequest request = getGaiaRequestWrapper(requestBuilder.mGaiaRequest, context, requestBuilder.mDestinationClass, extra, requestBuilder.mFlags, requestBuilder.mPermissions);
        // 初始化拦截器
        GaiaRouter router = initRouter(requestBuilder.mInterceptors);
        GaiaResponse javaBeanResponse;
        // The call is synchronous, so the response exists before an invoker is chosen; it may be
        // null, which the request-code branch checks before adding it.
        javaBeanResponse = new RealGaiaCall(router, request).enqueueSync();
        GaiaInvoker invoker;
        // 跳转到Native，根据不同的方式启动
        if (requestBuilder.mRequestCode != -1) {
            invoker = new RealGaiaInvoker(router, requestBuilder.mRequestCode, requestBuilder.mOnActivityResultListener);
            if (javaBeanResponse != null) {
                ((RealGaiaInvoker) invoker).responseList.add(javaBeanResponse);
            }
        } else {
            invoker = RealGaiaInvoker.newGaiaInvoker(router, javaBeanResponse, requestBuilder.mOnActivityResultListener);
        }
        invoker.invokeSync(invokeCallback);
    }

    private T prepareRequest(T requestBuilder) {
        // The copy has its own scalar fields but shares the caller's GaiaRequest, intent, starter
        // and interceptor list objects.
        T wrapper = (T) new RouterRequestWrapper(requestBuilder);
        return wrapper;
    }

    private GaiaRequest getGaiaRequestWrapper(GaiaRequest gaiaRequest, Context context, Class<? extends Activity> destionation, Bundle extra, int flags, String[] permissions) {
        // The fields set below replace what the Builder carried, while extras are merged into
        // builder.extras rather than replacing it.
        GaiaRequest.Builder builder = gaiaRequest.build();
        builder.context(context);
        builder.destination = destionation;
        // A null bundle, meaning data() was never called, leaves builder.extras as it was.
        if (extra != null) {
            builder.extras.putExtras(extra);
        }
        builder.launchFlags = flags;
        builder.permissions = permissions;
        return builder.build();
    }

    private GaiaRouter initRouter(List<GaiaInterceptor> interceptors) {
        GaiaRouter.Builder builder = GaiaRouter.newBuilder();
        // A null or empty list builds the router without adding any interceptors.
        if (interceptors != null && interceptors.size() != 0) {
            builder.interceptors.addAll(interceptors);
        }
        return builder.build();
    }

    private Bundle getExtraBundle(Intent intent) {
        Bundle extras = null;
        // Yields null when there is no intent or the intent holds no extras.
        if (intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
        }
        return extras;
    }

}
