/*
 * Routing-chain interceptor that turns a web URL into a native intent when a handler claims it. It
 * reads the target query parameter, tries each registered UrlHandler in order and stores the first
 * match's intent on a rebuilt request. Handlers other than the customer-service one apply only to
 * hosts under the tracked domain, unless a preference switch lifts that check. An EmptyIntent
 * result ends the chain with a resolved response; otherwise the request continues.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.core.center.gaia.GaiaException;

import app.track.DefaultTrackHandler;
import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.Interceptor;
import app.crop.RealChain;
import app.dialog.CustomerServiceRouteHandler;
import app.links.UrlHandler;
import app.links.UrlRouter;
import app.share.ErrorLogger;
import app.util.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public final class WebRouteInterceptor implements Interceptor {

    public WebRouteInterceptor() {}

    @Override
    public final GaiaResponse intercept(Interceptor.Chain chain) throws GaiaException {
        RealChain realChain = (RealChain) chain;
        GaiaRequest request = realChain.request;

        Uri uri = request.uri;
        if(uri != null) {
            String url = uri.toString();

            Context context = request.getContext();
            Intent extras = request.extras;

            // Any failure parsing the target or walking the handlers is logged and leaves intent
            // null, so the request proceeds unchanged.
            String decode = UrlRouter.decodeQueryParam(url,"target");
            Intent intent = null;
            try {
                Uri target = Uri.parse(decode);
                String host = target.getHost();
                // Read once per request; when true, every handler may match any host.
                boolean skipCheck = PreferenceUtils.getBoolean("web_not_check_whitelist_switch",false);
                // 域名白名单检查
                for(UrlHandler handler:(ArrayList<UrlHandler>) UrlRouter.handlers){
                    try{
                        // A null host matches no handler. A handler that throws is logged and the
                        // loop moves on to the next one, and the first match ends the loop.
                        if(host != null && (handler instanceof CustomerServiceRouteHandler || isWhitelistHost(host) || skipCheck)
                                && handler.matches(target)){
                            intent = handler.buildIntent(context,target,extras);
                            break;
                        }
                    }catch(Exception e){
                        ErrorLogger.logException(e);
                    }

                }
            }catch(Exception e){
                ErrorLogger.logException(e);
            }
            if (intent != null) {
                // Compared by identity. This sentinel ends the chain without calling proceed,
                // returning a resolved response that holds the context only weakly.
                if(intent == EmptyIntent.INSTANCE){
                    GaiaResponse.Builder builder = new GaiaResponse.Builder();
                    builder.context = new WeakReference<Context>(context);
                    builder.resolved = true;

                    return new GaiaResponse(builder);
                }
                GaiaRequest.Builder requestBuilder = request.toBuilder();
                requestBuilder.intent = intent;
                request = new GaiaRequest(requestBuilder);
            }

        }
        return realChain.proceed(request);

    }

    private static boolean isWhitelistHost(String host) {
        // Matches the domain itself or any subdomain, case-insensitively, after dropping one
        // leading dot. The domain ".example.com" accepts "example.com" and "shop.example.com" but
        // not "badexample.com". An empty domain accepts nothing.
        String domain = DefaultTrackHandler.domain.toLowerCase(Locale.ROOT);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        if (domain.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }
}
