/*
 * Turns a routed URI into an Intent by trying the registered RouterParsers in order. The URI is
 * first unwrapped through its target query parameter. A parser is consulted only if the host is
 * KAO_LA or one of its subdomains, the whitelist switch is on, or the parser is a CustomerParser.
 * The first match wins. EmptyIntent.INSTANCE ends routing as handled, any other Intent is attached
 * to the request, and no Intent leaves the request unchanged.
 */
package com.allania.base.router.intercept;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.base.net.StringConstants;
import com.quanoto.center.router.parser.CustomerParser;
import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.gaia.RealGaiaInterceptorChain;
import com.quanoto.core.util.ExceptionUtils;
import com.allania.base.router.RouterParser;
import com.allania.base.router.RouterParserFactory;

import java.lang.ref.WeakReference;

public class ParserInterceptor implements GaiaInterceptor {

    @NonNull
    @Override
    public GaiaResponse intercept(@NonNull Chain chain) throws GaiaException {

        RealGaiaInterceptorChain realGaiaInterceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest mGaiaRequest = realGaiaInterceptorChain.gaiaRequest;
        Uri rawUri = mGaiaRequest.request;
        Intent intent = null;
        if (rawUri != null) {
            String rawUriStr = rawUri.toString();
            Context context = mGaiaRequest.getContext();
            Intent extras = mGaiaRequest.extras;
            // A URI carrying target=<encoded url> is routed by that decoded inner URL instead of
            // the outer one.
            rawUriStr = RouterParserFactory.getRealUrl(rawUriStr, "target");
            try {
                Uri uri = Uri.parse(rawUriStr);
                String host = uri.getHost();
                // Read once per request with a default of false; when true, every parser may be
                // tried whatever the host is.
                boolean switchON = AppHelper.getBoolean("web_not_check_whitelist_switch", false);
                for (RouterParser routerParser : RouterParserFactory.sRouterParsers) {
                    try {
                        // E.g. host "m." + KAO_LA passes through the suffix check, but a host that
                        // merely ends in KAO_LA without the dot does not. A null host blocks every
                        // parser, CustomerParser included.
                        boolean canMatch = (host != null &&
                                (routerParser instanceof CustomerParser || host.equals(StringConstants.KAO_LA) || host.endsWith("." + StringConstants.KAO_LA) || switchON));
                        if (canMatch && routerParser.match(uri)) {
                            intent = routerParser.parse(context, uri, extras);
                            break;
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printExceptionTrace(e);
                    }
                }
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
            }
            // intent为emptyIntent，说明要拦截这次路由，不跳转
            if (intent != null) {
                // Identity comparison: only the shared EmptyIntent instance means block, never an
                // Intent that merely looks empty.
                if (intent == EmptyIntent.INSTANCE) {
                    GaiaResponse.Builder builder = new GaiaResponse.Builder();
                    builder.contextRef = new WeakReference<>(context);
                    builder.handled = true;
                    return builder.build();
                } else {
                    GaiaRequest.Builder builder = mGaiaRequest.build();
                    builder.intent = intent;// 转化为intent，交给系统去路由
                    mGaiaRequest = builder.build();
                }
            }
        }
        return realGaiaInterceptorChain.proceed(mGaiaRequest);
    }

}
