/*
 * Builds a GaiaResponse for a request, chiefly its launch Intent. An intent already on the request
 * is reused. Otherwise one is made for the request's destination, or else the route's, or with no
 * component at all. Route extras, launch flags, the request's extras bundle and the decoded query
 * parameters of the request URI are then added to it. Finally, the URI becomes the intent's data
 * if it has none.
 */
package com.quanoto.core.center.gaia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanoto.annotation.model.Route;
import com.quanoto.base.util.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealResponseInterceptor implements GaiaInterceptor {

    @Override
    public GaiaResponse intercept(Chain chain) throws GaiaException {
        // Any other Chain implementation fails here with a ClassCastException.
        RealGaiaInterceptorChain realChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest request = realChain.gaiaRequest;
        Context context = request.getContext();
        GaiaResponse.Builder responseBuilder = new GaiaResponse.Builder();
        responseBuilder.request = request;
        // Held weakly. RealGaiaInvoker fails the call only if this reference itself is null.
        responseBuilder.contextRef = new WeakReference<>(context);

        Class<?> destination = request.destination;
        Route route = request.route;

        Intent intent = request.intent;
        // The response's destination is set only when the intent is built here.
        if (intent == null) {
            if (destination == null) {
                if (route != null) {
                    destination = route.getDestination();
                }
            }
            if (destination != null) {
                intent = new Intent(context, destination);
            } else {
                intent = new Intent();
            }

            responseBuilder.destination = destination;
        }
        if (null != route) {
            // Added before the request bundle, whose putExtras overwrites equal keys.
            UrlUtils.assembleParams(intent, route.getExtras());
        }
        intent.addFlags(request.launchFlags);

        // extras作为Intent的Bundle，在界面跳转时会传递值
        if (request.extras != null) {
            final Bundle b = request.extras.getExtras();
            if (b != null) {
                intent.putExtras(b);
            }
        }

        Uri data = request.request;
        if (data != null) {
            String simple = data.getEncodedQuery();
            Map<String, String> parameters;
            if (simple != null) {
                Map<String, String> map = new LinkedHashMap<>();
                // Each &-separated segment gives a key up to its first '=' and the rest as the
                // value, or "" when there is no '='. Empty keys are skipped and later keys
                // overwrite earlier ones. For example, "a=1&b&=x&a=2" yields {a=2, b=""}.
                int start = 0;

                do {
                    try {
                        int next = simple.indexOf('&', start);
                        if (next == -1) {
                            next = simple.length();
                        }

                        int eq = simple.indexOf('=', start);
                        if (eq > next || eq == -1) {
                            eq = next;
                        }

                        String key = simple.substring(start, eq);
                        String value;
                        if (!TextUtils.isEmpty(key)) {
                            if (eq == next) {
                                value = "";
                            } else {
                                value = simple.substring(eq + 1, next);
                            }
                            // Keys and values are stored decoded.
                            map.put(Uri.decode(key), Uri.decode(value));
                        }
                        start = next + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error stops the loop, keeping the pairs read so far.
                        break;
                    }
                } while (start < simple.length());

                parameters = Collections.unmodifiableMap(map);
            } else {
                parameters = Collections.emptyMap();
            }

            UrlUtils.assembleParams(intent, parameters);

            // An explicit data URI already on the intent wins over the request URI.
            if (intent.getData() == null) {
                Uri copy = data;
                intent = intent.setData(copy);
            }
        }

        responseBuilder.intent = intent;
        GaiaResponse response = responseBuilder.build();
        return response;
    }
}
