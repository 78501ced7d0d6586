/*
 * Lets Weex send its HTTP requests through the app's network stack. sendRequest turns a Weex
 * request into a request builder, adds common headers and gateway parameters, builds the final URL
 * and enqueues an OkHttp call. Each outcome reaches the Weex listener as a WXResponse: body bytes
 * with status 200 on success, status -1 with the HTTP code or a fixed network error code on
 * failure, and -90004 when the URL or request cannot be built. A 401 also logs the user out.
 */
package com.quanoto.modules.weex;

import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.QuanotoParser;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestCallback;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.ReqConfig;
import com.quanoto.modules.net.RequestUtils;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @desc: Integrate QuanoTo network request
 */
public class QuanotoWeexHttpAdapter implements IWXHttpAdapter {

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {

        // A fresh engine per request; its mCall holds this request's call.
        QuanotoRequestEngine engine = new QuanotoRequestEngine();

        QuanotoRequestBuilder builder = new QuanotoRequestBuilder();
        builder.path = request.url;
        // Content-Type arrives inside paramMap and is removed before the map becomes the request
        // params, so it never travels as a parameter. Only the urlencoded value changes
        // contentType, and the Weex request's own map is modified.
        if(!UrlUtils.isEmpty(request.paramMap)){
            String contentType = request.paramMap.get("Content-Type");
            if("application/x-www-form-urlencoded".equals(contentType)){
                // form content type
                builder.contentType = 2;
            }
            request.paramMap.remove("Content-Type");
            builder.params = request.paramMap;
        }
        if (StringUtils.isNotNull(request.body)) {
            builder.body = request.body;
        }
        // Empty host, so the Weex URL alone forms the path when the real URL is built below.
        builder.host = "";
        // A missing method defaults to GET, written back into the Weex request; e.g. post becomes
        // POST.
        if(request.method == null){
            request.method = "GET";
        }
        builder.method = request.method.toUpperCase();

        builder.parser = new QuanotoParser<String>() {
            @Override
            public QuanotoResponse<String> onParse(String string) throws Exception {
                // Wraps the raw text as a response with code 0 without interpreting it.
                QuanotoResponse<String> response = new QuanotoResponse<>();
                response.mCode = 0;
                response.mResult = string;
                return response;
            }
        };

        QuanotoRequestCallback callback = new QuanotoRequestCallback() {
            @Override
            public void onQuanotoFailure(Call call, Exception e) {
                try {
                    // Transport failures with no HTTP response report status -1 and a fixed error
                    // code. Exceptions from building the response or from the listener are caught
                    // and printed, so they do not escape the callback.
                    WXResponse response = new WXResponse();
                    response.errorMsg = HTApplication.getInstance().getResources().getString(R.string.js);
                    response.statusCode = "-1";
                    response.errorCode = "-90006";
                    listener.onHttpFinish(response);
                } catch (Throwable ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onQuanotoResponse(Call call, Response response) throws Exception {
                if (response.isSuccessful()) {
                    // Any 2xx code is reported to Weex as "200" with the whole body read into
                    // bytes; e.g. a 204 also arrives as 200.
                    WXResponse wxResponse = new WXResponse();
                    wxResponse.originalData = response.body().bytes();
                    wxResponse.statusCode = "200";
                    listener.onHttpFinish(wxResponse);
                } else {
                    // A 401 logs the account out before the failure is reported; other non-2xx
                    // codes only report.
                    if(401 == response.code()){
                        ServiceManager.getService(KulaAccountService.class).logout(null);
                    }

                    AppHelper.e("QuanotoWeexHttpAdapter requestFailed url = " + request.url + ", code =" + response.code());
                    try {
                        WXResponse Wxresponse = new WXResponse();
                        Wxresponse.errorMsg = HTApplication.getInstance().getResources().getString(R.string.js);
                        Wxresponse.statusCode = "-1";
                        // errorCode carries the HTTP status, e.g. 500 becomes "500", while
                        // statusCode stays -1.
                        Wxresponse.errorCode = "" + response.code();
                        listener.onHttpFinish(Wxresponse);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

        };

        // build the OkHttp request from the builder and enqueue it with the callback above
        Map headers = builder.headers;
        // When the builder already has a headers map, the common parameters are merged into it;
        // otherwise they go into a new map used only by this request.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(RequestUtils.buildParams(builder.needDeviceId));
        // Gateway parameters are added to the builder before null entries are stripped and before
        // the URL is built from the params.
        engine.addGwParameter(builder);
        UrlUtils.removeNullEntry(builder.params);
        // getRealUrl combines the Weex URL with the remaining params; with no path, only the empty
        // host is passed.
        String realUrl = UrlUtils.getRealUrl(TextUtils.isEmpty(builder.path) ? builder.host
                : builder.host + builder.path, builder.params);
        builder.path = realUrl;
        // An empty URL is reported through builder.listener and through the Weex callback.
        if (TextUtils.isEmpty(realUrl)) {
            engine.responseFail(-90004, "\u53c2\u6570\u4e0d\u6b63\u786e", null, builder.listener, false);
            if (listener != null) {
                WXResponse response = new WXResponse();
                response.statusCode = "-90004";
                response.errorCode = "-90004";
                response.errorMsg = "\u53c2\u6570\u4e0d\u6b63\u786e";
                listener.onHttpFinish(response);
            }
        } else {
            RequestBody body = engine.buildRequestBody(builder);
            Request httpRequest;
            // OkHttp rejects invalid URLs and method/body mismatches here. The failure goes to
            // builder.listener when it is set, and to the Weex listener; nothing is enqueued.
            try {
                httpRequest = new Request.Builder().method(builder.method, body)
                        .headers(RequestUtils.buildHeaders(headers)).tag(builder.tag).url(realUrl).build();
            } catch (Exception e) {
                ExceptionUtils.parseException(e);
                QuanotoRequestEngine.OnResponseListener responseListener = builder.listener;
                if (responseListener != null) {
                    engine.responseFail(-90004, "\u53c2\u6570\u4e0d\u6b63\u786e", null, responseListener, false);
                }
                if (listener != null) {
                    WXResponse response = new WXResponse();
                    response.statusCode = "-90004";
                    response.errorCode = "-90004";
                    response.errorMsg = "\u53c2\u6570\u4e0d\u6b63\u786e";
                    listener.onHttpFinish(response);
                }
                return;
            }
            // The debug path uses a copy of the shared client with a mock interceptor and no
            // redirect following; newBuilder shares the original client's connection pool and
            // dispatcher.
            if (builder.debug) {
                OkHttpClient.Builder clientBuilder = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder();
                clientBuilder.addInterceptor(new QuanotoRequestEngine.MockUpgradeInterceptor());
                clientBuilder.followRedirects(false);
                engine.mCall = clientBuilder.build().newCall(httpRequest);
            } else {
                OkHttpClient client = QuanotoRequestEngine.OKHTTP_CLIENT;
                // Redirects are followed only when builder.redirect is set; otherwise a derived
                // client with redirects off serves this call.
                if (!builder.redirect) {
                    OkHttpClient.Builder clientBuilder = client.newBuilder();
                    clientBuilder.followRedirects(false);
                    client = clientBuilder.build();
                }
                engine.mCall = client.newCall(httpRequest);
            }
            // The request is recorded before enqueueing; the callback then runs on an OkHttp
            // dispatcher thread, not the caller's.
            ReqConfig.addReqRecord(realUrl, builder.method);
            engine.mCall.enqueue(callback);
        }
    }
}
