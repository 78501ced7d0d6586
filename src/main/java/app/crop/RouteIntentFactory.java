/*
 * Builds the Intent for a routing request as one interceptor step. It returns the intent in a
 * response that also carries the request, the context held only weakly and, when the intent is
 * built here, the destination class. A supplied intent is reused; otherwise one is made for the
 * explicit destination, else the route's destination, else with no component. Route extras, launch
 * flags, the request's extras and the URI's query parameters are then added in that order, and the
 * URI becomes the intent's data when none is set.
 */
package app.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.crop.task.RouterUtils;

import com.quanoto.annotation.model.Route;
import com.quanoto.core.center.gaia.GaiaException;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RouteIntentFactory implements Interceptor {

    @Override
    public final GaiaResponse intercept(Chain chain) throws GaiaException {
        Intent intent2;
        // Any Chain other than a RealChain fails this cast with ClassCastException.
        RealChain realChain = (RealChain) chain;
        GaiaRequest request = realChain.request;

        Context context = request.getContext();
        GaiaResponse.Builder builder = new GaiaResponse.Builder();
        builder.request = request;
        builder.context = new WeakReference<>(context);

        Class<?> destination = request.destination;
        Route route = request.route;
        Intent intent = request.intent;
        if (intent == null) {
            if (destination == null && route != null) {
                destination = route.getDestination();
            }

            if (destination != null) {
                intent2 = new Intent(context, destination);
            } else {
                intent2 = new Intent();
            }
            builder.destination = destination;
        } else {
            intent2 = intent;
        }

        if (route != null) {
            RouterUtils.putExtras(intent2, route.getExtras());
        }
        // addFlags ORs into a supplied intent's existing flags rather than replacing them.
        intent2.addFlags(request.launchFlags);
        Intent extras = request.extras;
        if (extras != null) {
            Bundle bundle1 = extras.getExtras();
            if (bundle1 != null) {
                // Keys already on the intent with the same names are replaced by these values.
                intent2.putExtras(bundle1);
            }
        }
        Uri uri = request.uri;
        if (uri != null) {
            String query = uri.getEncodedQuery();
            Map<String, String> params;
            if (query != null) {
                // Split the encoded query into decoded key/value pairs, keeping their order
                params = new LinkedHashMap();
                int start = 0;
                try {
                    int n;
                    do {
                        // For "a=1&b&=x", "a" maps to "1" and "b" to "" because its '=' lies past
                        // the '&'; "=x" is skipped for its empty key.
                        int next = query.indexOf('&', start);
                        int end = (next != -1) ? next : query.length();
                        int separator = query.indexOf('=', start);
                        if ((separator > end) || (separator == -1)) {
                            separator = end;
                        }
                        String key = query.substring(start, separator);
                        if (!TextUtils.isEmpty(key)) {
                            String value = (separator == end) ? "" : query.substring(separator + 1, end);
                            // A repeated key keeps its first position in the map but takes the
                            // later value.
                            params.put(Uri.decode(key), Uri.decode(value));
                        }
                        start = end + 1;
                        n = query.length();
                    } while (start < n);
                } catch (Exception e) {
                    // A parse failure ends the loop, but pairs already added are kept.
                    e.printStackTrace();
                }
                params = Collections.unmodifiableMap(params);
            } else {
                params = Collections.emptyMap();
            }
            RouterUtils.putExtras(intent2, params);

            Uri uri2 = request.uri;
            // An intent that already has data keeps it.
            if (intent2.getData() == null) {
                intent2.setData(uri2);
            }
        }
        builder.intent = intent2;
        return new GaiaResponse(builder);
    }
}
