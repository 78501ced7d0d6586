/*
 * Routing-chain interceptor that redirects a request whose URI has no scheme or no host. For such
 * a request it calls release on the PluginLifecycle service and rebuilds the request with
 * MainActivity as its destination. Every request, rewritten or not, is passed on through proceed.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.modules.main.controller.MainActivity;

import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.Interceptor;
import app.crop.RealChain;
import plugin.PluginLifecycle;
import service.ServiceRouter;

public final class DefaultActivityInterceptor implements Interceptor {

    public DefaultActivityInterceptor() {}

    @Override
    public final GaiaResponse intercept(Interceptor.Chain chain) throws GaiaException {
        RealChain realChain = (RealChain) chain;
        GaiaRequest request = realChain.request;
        Uri uri = request.uri;
        // A null URI skips the check and passes the request unchanged.
        if(uri != null){
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if ((TextUtils.isEmpty(scheme)) || (TextUtils.isEmpty(host))) {
                ServiceRouter.getService(PluginLifecycle.class).release();
                GaiaRequest.Builder builder = request.toBuilder();
                builder.destination = MainActivity.class;
                request = new GaiaRequest(builder);

            }
        }
        return realChain.proceed(request);

    }
}
