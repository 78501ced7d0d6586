/*
 * Gaia router interceptor that points requests whose URI lacks a scheme or a host at the main
 * screen class supplied by YiupinHomeService, then passes the request down the chain. Requests
 * with both parts, or with a null URI, pass through unchanged.
 */
package com.allania.base.router.intercept;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.gaia.RealGaiaInterceptorChain;
import com.allania.base.service.home.YiupinHomeService;

public class OuterInterceptor implements GaiaInterceptor {

    @NonNull
    @Override
    public GaiaResponse intercept(@NonNull Chain chain) throws GaiaException {
        // Casts to the concrete chain to read gaiaRequest; any other Chain implementation would
        // throw ClassCastException here.
        RealGaiaInterceptorChain realGaiaInterceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest gaiaRequest = realGaiaInterceptorChain.gaiaRequest;
        Uri uri = gaiaRequest.request;
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // E.g. "detail?id=1" has neither a scheme nor a host, so its destination becomes the
            // main class while its URI is kept.
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                YiupinHomeService yiupinHomeService = ServiceManager.getService(YiupinHomeService.class);
                Class targetMainClass = yiupinHomeService.getTargetMainClass();
                GaiaRequest.Builder builder = gaiaRequest.build();
                builder.destination = targetMainClass;
                gaiaRequest = builder.build();
            }
        }
        return realGaiaInterceptorChain.proceed(gaiaRequest);
    }
}
