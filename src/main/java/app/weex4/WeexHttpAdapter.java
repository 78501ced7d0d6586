/*
 * Carries out Weex HTTP requests on the app's shared OkHttp client. sendRequest copies a WXRequest
 * into a NetRequest, builds the final URL and an OkHttp Request, and enqueues it with an
 * HttpCallback that reports back to the Weex listener. Some NetRequest fields carry other data:
 * baseUrl holds the HTTP method and tag holds the request body. An empty URL or a builder error
 * ends early with a -90004 response instead of a network call.
 */
package app.weex4;

import android.text.TextUtils;

import app.collection.JsonUtils;
import app.share.ErrorLogger;
import app.util.StringUtils;
import app.util.UrlUtils;

import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.ReqConfig;
import com.quanoto.modules.net.RequestHelper;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class WeexHttpAdapter implements IWXHttpAdapter {

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        RequestEngine engine = new RequestEngine();
        final NetRequest netRequest = new NetRequest<>();
        netRequest.cacheKey = request.url;
        if (!JsonUtils.isEmpty(request.paramMap)) {
            // Only an exact form-encoded Content-Type sets bodyType 2; any other value leaves the
            // default body type.
            if ("application/x-www-form-urlencoded".equals(request.paramMap.get("Content-Type"))) {
                netRequest.bodyType = 2;
            }
            // The map is the WXRequest's own, so removing Content-Type changes the caller's
            // request as well. The key is then neither filtered nor appended to the URL.
            request.paramMap.remove("Content-Type");
            netRequest.headers = request.paramMap;
        }
        if (StringUtils.isValid(request.body)) {
            // A valid body is kept in tag, which also becomes the OkHttp request tag below.
            netRequest.tag = request.body;
        }
        // With url empty, the address comes only from cacheKey when the final URL is built.
        netRequest.url = "";
        if (request.method == null) {
            // A missing method defaults to GET, and the WXRequest itself is updated as well.
            request.method = "GET";
        }
        // The upper-cased method is kept in baseUrl and passed to Request.Builder.method, so
        // "post" becomes "POST".
        netRequest.baseUrl = request.method.toUpperCase();
        netRequest.parser = new ResultParser();
        final HttpCallback httpCallback = new HttpCallback(listener, request);
        // When params is unset, a new local map is used. The common parameters merged into it
        // become the request headers below, while netRequest.params stays unset.
        Map<String, String> commonParam = netRequest.params;
        if (commonParam == null) {
            commonParam = new HashMap<>();
        }
        commonParam.putAll(RequestHelper.commonParams());

        engine.addVersionHeader(netRequest);

        // Filtering runs on the page's header map before its entries are appended to the URL.
        JsonUtils.filterEntries(netRequest.headers);

        // Because url is empty, the result is just the Weex URL, or empty when the page gave none.
        String urll = TextUtils.isEmpty(netRequest.cacheKey) ? netRequest.url : netRequest.url + netRequest.cacheKey;
        urll = UrlUtils.appendParams(urll, netRequest.headers);
        // cacheKey is overwritten with the full URL, including the appended entries.
        netRequest.cacheKey = urll;
        // An empty final URL fails at once with -90004, also to the Weex listener, and no request
        // is built.
        if (TextUtils.isEmpty(urll)) {
            engine.callFailure(-90004, "参数不正确", null, netRequest.callback);
            if (listener != null) {
                WXResponse response = new WXResponse();
                response.statusCode = "-90004";
                response.errorCode = "-90004";
                response.errorMsg = "参数不正确";
                listener.onHttpFinish(response);
            }
            return;
        }

        // The body is built outside the try, so only errors from the builder below get the -90004
        // handling.
        RequestBody requestBody = engine.buildRequestBody(netRequest);
        final Request okRequest;
        // The builder throws on a bad method or URL. The error is logged and reported as -90004
        // to the callback if one exists, and to the Weex listener.
        try {
            okRequest = new Request.Builder()
                    .method(netRequest.baseUrl, requestBody)
                    .headers(RequestHelper.buildHeaders(commonParam))
                    .tag(netRequest.tag)
                    .url(urll)
                    .build();
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (netRequest.callback != null) {
                engine.callFailure(-90004, "参数不正确", null, netRequest.callback);
            }
            if (listener != null) {
                WXResponse response = new WXResponse();
                response.statusCode = "-90004";
                response.errorCode = "-90004";
                response.errorMsg = "参数不正确";
                listener.onHttpFinish(response);
            }
            return;
        }
        // With mockUpgrade set, a derived client adds the mock interceptor and stops following
        // redirects. newBuilder shares the base client's connection pool and settings.
        if (netRequest.mockUpgrade) {
            OkHttpClient.Builder newBuilder = RequestEngine.httpClient.newBuilder();
            newBuilder.addInterceptor(new RequestEngine.MockUpgradeInterceptor());
            newBuilder.followRedirects(false);
            engine.call = newBuilder.build().newCall(okRequest);
        } else {
            engine.call = RequestEngine.httpClient.newCall(okRequest);
        }
        // The URL and method are recorded before the call is queued.
        ReqConfig.addReqRecord(urll, netRequest.baseUrl);
        // enqueue runs the call off the caller's thread, and HttpCallback reports the outcome to
        // the Weex listener.
        engine.call.enqueue(httpCallback);


    }

}
