/*
 * Works out which Route a request targets before the later steps of the chain turn it into a
 * launch. A request with an explicit destination passes through unchanged. Otherwise the route is
 * looked up in RouterRegistry.routeTargets by the "klpn" query value, or taken from the first
 * pattern in RouterRegistry.routes that the URL matches.
 */
package app.crop;

import android.net.Uri;
import android.text.TextUtils;

import app.crop.task.RouterRegistry;
import app.crop.task.RouterUtils;

import com.quanoto.annotation.model.Route;
import com.quanoto.core.center.gaia.GaiaException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RouteInterceptor implements Interceptor {
    @Override
    public final GaiaResponse intercept(Chain chain) throws GaiaException {
        RealChain realChain = (RealChain) chain;
        GaiaRequest gaiaRequest = realChain.request;
        // getContext throws GaiaException(2) when no context was set; a context that has already
        // been collected gives null here, and that leads to GaiaException(1).
        if (gaiaRequest.getContext() == null) {
            throw new GaiaException(1);
        }
        GaiaResponse response;
        if (gaiaRequest.destination != null) {
            response = realChain.proceed(gaiaRequest);
        } else {
            ConcurrentHashMap routes = RouterRegistry.routes;
            // While routes is null, routing without a destination fails at once with
            // GaiaException(3).
            if (routes == null) {
                throw new GaiaException(String.format("Router has not been initialized, please call %s.init() first.", RouterRegistry.class.getSimpleName()), 3);
            }
            ConcurrentHashMap routeTargets = RouterRegistry.routeTargets;
            Uri uri = gaiaRequest.uri;
            String url = uri != null ? uri.toString() : null;
            // A "klpn" query parameter selects the route directly
            if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("klpn"))) {
                String queryParameter = uri.getQueryParameter("klpn");
                // An unknown key falls through to the pattern matching below instead of failing.
                if (routeTargets.containsKey(queryParameter)) {
                    GaiaRequest.Builder builder = gaiaRequest.toBuilder();
                    builder.route = (Route) routeTargets.get(queryParameter);
                    return realChain.proceed(new GaiaRequest(builder));
                }
            }
            // The first key that RouterUtils.matchRegex accepts wins. ConcurrentHashMap iteration
            // order is not specified, so when several patterns match the URL, which route is
            // picked is not fixed.
            if (!TextUtils.isEmpty(url)) {
                synchronized (this) {
                    for (Map.Entry entry : (Set<Map.Entry>) routes.entrySet()) {
                        if (!RouterUtils.matchRegex(url, (String) entry.getKey())) {
                            continue;
                        }
                        Route value = (Route) entry.getValue();
                        GaiaRequest.Builder builder2 = gaiaRequest.toBuilder();
                        builder2.route = value;
                        gaiaRequest = new GaiaRequest(builder2);
                        break;
                    }
                }
            }
            // If nothing matches, or the URI is missing or empty, the request goes on with
            // whatever route it already had.
            response = realChain.proceed(gaiaRequest);
        }
        return response;
    }
}
