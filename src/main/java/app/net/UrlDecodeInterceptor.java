/*
 * Routing-chain interceptor that normalizes the request URI before later interceptors see it. The
 * string goes through a scheme fix, FlowUtils.normalizeUrl and trailing-space trimming. It is then
 * parsed back into a rebuilt request.
 */
package app.net;

import android.net.Uri;

import com.quanoto.core.center.gaia.GaiaException;

import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.Interceptor;
import app.crop.RealChain;
import app.util.UrlUtils;

public final class UrlDecodeInterceptor implements Interceptor {

    public UrlDecodeInterceptor() {}

    @Override
    public final GaiaResponse intercept(Interceptor.Chain chain) throws GaiaException {
        RealChain realChain = (RealChain) chain;
        GaiaRequest request = realChain.request;
        Uri uri = request.uri;
        if(uri != null) {
        // request is reassigned only after every step succeeds, so an exception anywhere leaves
        // the original request to proceed.
        try{
            String url = uri.toString();
            url = UrlUtils.fixScheme(url);
            url = com.taobao.analysis.flow.FlowUtils.normalizeUrl(url);
            url = UrlUtils.trimTrailingSpaces(url);
            GaiaRequest.Builder builder = request.toBuilder();
            builder.uri = Uri.parse(url);
            request = new GaiaRequest(builder);
        }catch(Exception e){
        }
        }
        return realChain.proceed(request);
    }
}
