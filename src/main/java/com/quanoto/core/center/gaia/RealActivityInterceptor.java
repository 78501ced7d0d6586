/*
 * Interceptor that picks a Route for a request. Requests with an explicit destination pass through
 * untouched. Otherwise a non-empty klpn query value found in the page map wins, else the first
 * main-map pattern that UrlUtils.matchUrl accepts for the full URL, and the request, possibly
 * rewritten, goes on down the chain.
 */
package com.quanoto.core.center.gaia;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.annotation.model.Route;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.center.router.RouterMap;

import java.util.Map;

/**
 * 路由真实找到路由拦截器
 */
public class RealActivityInterceptor implements GaiaInterceptor {

    public final GaiaResponse findResponse(Chain chain) throws GaiaException {
        // The cast holds only for chains built by RealGaiaCall; the request read here is the one
        // handed to proceed.
        RealGaiaInterceptorChain realGaiaInterceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest gaiaRequest = realGaiaInterceptorChain.gaiaRequest;
        Context context = gaiaRequest.getContext();
        // getContext has already thrown code 2 if no context was set; a collected context ends
        // here as code 1.
        if (context == null) {
            throw new GaiaException(1);
        }

        if (gaiaRequest.destination != null) {
            return realGaiaInterceptorChain.proceed(gaiaRequest);
        }

        Map<String, Route> routerMaps = RouterMap.sRouterMap;
        if (routerMaps == null) {
            throw new GaiaException(String.format("Router has not been initialized, please call %s.init() first.", RouterMap.class.getSimpleName()), 3);
        }

        Map<String, Route> pageRouterMaps = RouterMap.sPageRouterMap;
        Uri uri = gaiaRequest.request;
        final String url = uri != null ? uri.toString() : null;
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("klpn"))) {
            String klpn = uri.getQueryParameter("klpn");
            // A klpn that is absent from the page map falls through to URL matching.
            if (pageRouterMaps.containsKey(klpn)) {
                GaiaRequest.Builder builder = gaiaRequest.build();
                builder.route = pageRouterMaps.get(klpn);
                return realGaiaInterceptorChain.proceed(builder.build());
            }
        }

        if (!TextUtils.isEmpty(url)) {
            synchronized (this) {
                // Map iteration order decides which pattern wins when several match.
                for (Map.Entry<String, Route> entry : routerMaps.entrySet()) {
                    String pattern = entry.getKey();
                    if (UrlUtils.matchUrl(url, pattern)) {
                        Route route = entry.getValue();
                        GaiaRequest.Builder builder = gaiaRequest.build();
                        builder.route = route;
                        gaiaRequest = builder.build();
                        break;
                    }
                }
            }
        }

        // With no match, the request goes on without a route.
        return realGaiaInterceptorChain.proceed(gaiaRequest);
    }


    @Override
    public GaiaResponse intercept(Chain chain) throws GaiaException {
        return findResponse(chain);
    }
}
