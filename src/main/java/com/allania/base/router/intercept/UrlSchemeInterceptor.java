/*
 * Normalizes the routed URI string with UrlUtils in three steps: scheme check, URL check, then
 * blank removal. It swaps the result into the request and continues the chain.
 */
package com.allania.base.router.intercept;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.gaia.RealGaiaInterceptorChain;

public class UrlSchemeInterceptor implements GaiaInterceptor {

    @NonNull
    @Override
    public GaiaResponse intercept(@NonNull Chain chain) throws GaiaException {
        RealGaiaInterceptorChain realGaiaInterceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest gaiaRequest = realGaiaInterceptorChain.gaiaRequest;
        Uri currentUri = gaiaRequest.request;
        // A null URI is passed on unchanged.
        if (currentUri != null) {
            // An exception from any UrlUtils step or the rebuild keeps the original request, so a
            // partly normalized URI is never sent on.
            try {
                String uriStr = currentUri.toString();
                uriStr = UrlUtils.checkAndReplaceScheme(uriStr);
                uriStr = UrlUtils.checkUrl(uriStr);
                uriStr = UrlUtils.removeBlank(uriStr);
                GaiaRequest.Builder builder = gaiaRequest.build();
                builder.request = Uri.parse(uriStr);
                gaiaRequest = builder.build();
            } catch (Exception ignored) {
            }
        }
        return realGaiaInterceptorChain.proceed(gaiaRequest);
    }

}
