/*
 * Lets the rest of the chain produce a response first, then turns a response whose intent has no
 * target into an explicit intent for the web view activity class resolved from the request URI.
 * The logic is written twice, once for each router's chain, request and response types. Both
 * versions copy the response fields into a fresh builder and replace only intent and destination.
 */
package com.allania.star.sdk.webview.router;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.gaia.RealGaiaInterceptorChain;
import com.allania.star.sdk.webview.WebviewActivity;
import com.allania.star.sdk.webview.utils.WebViewUtils;

/**
 * Both routers' last step: a URL that nothing else turned into a screen (no component, action or category) opens in
 * the H5 container. The com router registers it in RouterInitial, the app router (app.crop) in AppBusinessServiceImpl.
 */
public class WebViewInterceptor implements GaiaInterceptor, app.crop.Interceptor {

    @Override
    public GaiaResponse intercept(GaiaInterceptor.Chain chain) throws GaiaException {
        RealGaiaInterceptorChain interceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest gaiaRequest = interceptorChain.gaiaRequest;
        // Proceeding first means this step sees the result of every later interceptor and only
        // fills in a fallback. A response with a null intent is returned unchanged.
        GaiaResponse gaiaResponse = interceptorChain.proceed(gaiaRequest);
        Intent intent = gaiaResponse.intent;
        // An intent counts as unresolved only when it has no component, no action and no
        // categories. Any one of these means something else already targets it.
        if (intent != null
                && intent.getComponent() == null
                && TextUtils.isEmpty(intent.getAction())
                && UrlUtils.isEmpty(intent.getCategories())
                && gaiaRequest.request != null) {
            // An empty URI string gives the web view nothing to load, so the response is returned
            // as it came.
            if (!TextUtils.isEmpty(gaiaRequest.request.toString())) {
                Class<? extends WebviewActivity> webViewClazz = WebViewUtils.resolveActivityClass(gaiaRequest.request);
                // This changes the same Intent object the incoming response holds, so the original
                // response's intent also gets the component and URL extra.
                intent.setComponent(new ComponentName(gaiaRequest.getContext(), webViewClazz));
                intent.putExtra("web_activity_url", gaiaRequest.request.toString());
                // The remaining fields are copied so that context, request and handled state carry
                // over and only the target changes.
                GaiaResponse.Builder newBuilder = new GaiaResponse.Builder();
                newBuilder.contextRef = gaiaResponse.contextRef;
                newBuilder.request = gaiaResponse.request;
                newBuilder.intent = gaiaResponse.intent;
                newBuilder.destination = gaiaResponse.destination;
                newBuilder.handled = gaiaResponse.handled;
                newBuilder.intent = intent;
                newBuilder.destination = webViewClazz;
                gaiaResponse = newBuilder.build();
            }
        }
        return gaiaResponse;
    }

    @Override
    public app.crop.GaiaResponse intercept(app.crop.Interceptor.Chain chain) throws GaiaException {
        app.crop.GaiaRequest request = ((app.crop.RealChain) chain).request;
        app.crop.GaiaResponse response = ((app.crop.RealChain) chain).proceed(request);
        Intent intent = response.intent;
        // Same unresolved-intent test as the other chain, with the null and empty URI checks
        // folded into one condition.
        if (intent != null && intent.getComponent() == null && TextUtils.isEmpty(intent.getAction())
                && UrlUtils.isEmpty(intent.getCategories())
                && request.uri != null && !TextUtils.isEmpty(request.uri.toString())) {
            Class<? extends WebviewActivity> webViewClazz = WebViewUtils.resolveActivityClass(request.uri);
            intent.setComponent(new ComponentName(request.getContext(), webViewClazz));
            intent.putExtra("web_activity_url", request.uri.toString());
            app.crop.GaiaResponse.Builder builder = new app.crop.GaiaResponse.Builder();
            builder.context = response.context;
            builder.request = response.request;
            builder.intent = intent;
            builder.destination = webViewClazz;
            builder.resolved = response.resolved;
            // This response type is constructed directly from its builder rather than through a
            // build() call.
            response = new app.crop.GaiaResponse(builder);
        }
        return response;
    }
}
