package app.net;

import android.net.Uri;

import com.allania.base.service.app.AppBusinessService;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.core.center.gaia.GaiaException;

import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.Interceptor;
import app.crop.RealChain;

/**
 * Lets the business layer rewrite a route URL before it is resolved; the request is rebuilt only
 * when the URL comes back changed.
 */
public final class GaiaRequestInterceptor implements Interceptor {

    @Override
    public final GaiaResponse intercept(Interceptor.Chain chain) throws GaiaException {
        RealChain realChain = (RealChain) chain;
        GaiaRequest request = realChain.request;
        Uri uri = request.uri;
        if (uri != null) {
            String origin = uri.toString();
            String value = ServiceManager.getService(AppBusinessService.class).handleUrlRouter(origin);
            if (value != null && !origin.equals(value)) {
                GaiaRequest.Builder builder = request.toBuilder();
                builder.uri = Uri.parse(value);
                request = new GaiaRequest(builder);
            }
        }
        return realChain.proceed(request);
    }
}
