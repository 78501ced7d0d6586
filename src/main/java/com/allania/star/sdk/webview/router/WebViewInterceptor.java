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

public class WebViewInterceptor implements GaiaInterceptor {

    @Override
    public GaiaResponse intercept(GaiaInterceptor.Chain chain) throws GaiaException {
        RealGaiaInterceptorChain interceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest gaiaRequest = interceptorChain.gaiaRequest;
        GaiaResponse gaiaResponse = interceptorChain.proceed(gaiaRequest);
        Intent intent = gaiaResponse.intent;
        if (intent != null
                && intent.getComponent() == null
                && TextUtils.isEmpty(intent.getAction())
                && UrlUtils.isEmpty(intent.getCategories())
                && gaiaRequest.request != null) {
            if (!TextUtils.isEmpty(gaiaRequest.request.toString())) {
                Class<? extends WebviewActivity> webViewClazz = WebViewUtils.resolveActivityClass(gaiaRequest.request);
                intent.setComponent(new ComponentName(gaiaRequest.getContext(), webViewClazz));
                intent.putExtra("web_activity_url", gaiaRequest.request.toString());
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
}
