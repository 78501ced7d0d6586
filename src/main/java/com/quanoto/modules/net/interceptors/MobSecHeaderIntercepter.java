/*
 * Adds security signature headers to OkHttp requests that AppBusinessService marks as needing them
 * for their host, path and method. The flow has four steps: look up the rule; collect the chosen
 * parameter values from a JSON body or the query string; pass them to the unified security
 * component; copy the factors it returns into headers. Any Throwable raised along the way is
 * printed in intercept. The request still proceeds, carrying whatever headers had reached the
 * builder by then.
 */
package com.quanoto.modules.net.interceptors;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import app.util.AppHelper;
import com.quanoto.base.security.YiuPinSecurity;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.net.RequestUtils;
import com.allania.base.service.app.AppBusinessService;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class MobSecHeaderIntercepter implements okhttp3.Interceptor {

    @SuppressWarnings("unchecked")
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        //处理安全
        try {
            // The full encoded path, e.g. "/v1/user/login", is what identifies the rule; the
            // signing step later narrows it to the last segment.
            String api = request.url().encodedPath();
            Map<String, Object> mobSecUrlPath = ServiceManager.getService(AppBusinessService.class).getSecurity(request.url().host(), api, request.method());
            if (mobSecUrlPath != null) {
                addSecurityHeader(mobSecUrlPath, request, api, newRequestBuilder);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // The chain always proceeds, so a failed or skipped signing never blocks the request
        // itself.
        return chain.proceed(newRequestBuilder.build());
    }

    @SuppressWarnings("unchecked")
    public final void addSecurityHeader(Map<String, Object> mobSecUrlPath, Request request, String api, Request.Builder newRequestBuilder) throws Exception {
        Object paramObject = mobSecUrlPath.get("params");
        // A "params" entry that is missing, not a List or empty is replaced by the five default
        // key names below.
        List<String> paramsList = paramObject instanceof List ? (List) paramObject : null;
        if (paramsList == null || paramsList.isEmpty()) {
            paramsList = new ArrayList<>();
            paramsList.add("phoneNum");
            paramsList.add("openId");
            paramsList.add("accessToken");
            paramsList.add("mobile");
            paramsList.add("code");
        }
        String params = "";
        if (!paramsList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            RequestBody requestBody = request.body();
            JSONObject object = null;
            String paramValue = null;
            // The body is read only when its content type equals RequestUtils.JSON_TYPE; other
            // bodies are looked up in the query string alone.
            if (requestBody != null && RequestUtils.JSON_TYPE.equals(requestBody.contentType())) {
                AppHelper.d("MobSecHeaderIntercepter jsonParam start");
                Buffer buffer = new Buffer();
                // Writing into a separate Buffer lets the body be read here while the original
                // RequestBody is still passed on by intercept.
                requestBody.writeTo(buffer);
                String jsonParam = buffer.readUtf8();
                // A body that is not valid JSON throws here and ends signing before any header is
                // added.
                object = new JSONObject(jsonParam);
                AppHelper.d("MobSecHeaderIntercepter jsonParam parsed");
            }
            for (String key : paramsList) {
                paramValue = null;
                if (object != null) {
                    // optString returns "" for a missing key, which sends that key on to the
                    // query-string fallback.
                    paramValue = object.optString(key);
                }
                if (TextUtils.isEmpty(paramValue)) {
                    paramValue = request.url().queryParameter(key);
                }
                if (!TextUtils.isEmpty(paramValue)) {
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    // Values are joined by '&' without their keys, in list order: body a and query
                    // b give "a&b".
                    builder.append(paramValue);
                }
            }
            params = builder.toString();
        }
        AppHelper.d("MobSecHeaderIntercepter params length = " + params.length());
        List<String> encodedPathSegments = request.url().encodedPathSegments();
        if (!encodedPathSegments.isEmpty()) {
            // The last segment becomes the api name, so "/v1/user/login" becomes "login"; a
            // trailing '/' gives an empty segment.
            api = encodedPathSegments.get(encodedPathSegments.size() - 1);
        }
        YiuPinSecurity instance = YiuPinSecurity.getInstance();
        // Without an initialised security component no headers are added and the request goes out
        // unsigned.
        if (instance.gUnifiedSecurityComp != null) {
            HashMap<String, Object> option = new HashMap<>();
            option.put("appkey", UrlUtils.ALI_APP_KEY);
            if (!TextUtils.isEmpty(params)) {
                option.put("data", params);
            } else {
                // With no parameter values found, the api name itself is signed as the data.
                option.put("data", api);
            }
            option.put("useWua", false);
            option.put("api", api);
            option.put("env", 0);
            try {
                HashMap<String, String> result = instance.gUnifiedSecurityComp.getSecurityFactors(option);
                // Each factor is URL-encoded before it becomes a header value.
                String xSign = URLEncoder.encode(result.get("x-sign"), "UTF-8");
                String minWua = URLEncoder.encode(result.get("x-mini-wua"), "UTF-8");
                String umt = URLEncoder.encode(result.get("x-umt"), "UTF-8");
                String sgExt = URLEncoder.encode(result.get("x-sgext"), "UTF-8");
                newRequestBuilder.addHeader("x-sign", xSign);
                newRequestBuilder.addHeader("x-mini-wua", minWua);
                newRequestBuilder.addHeader("x-umt", umt);
                newRequestBuilder.addHeader("x-sgext", sgExt);
                newRequestBuilder.addHeader("x-utdid", UTDevice.getUtdid(AppHelper.sApplication));
                newRequestBuilder.addHeader("x-bx-version", instance.bxVersion);
                //安全开发环境调试，添加此header
                boolean isOpenDebug = AppHelper.getBoolean("debug_security", UrlUtils.DEBUG);
                if (isOpenDebug) {
                    newRequestBuilder.addHeader("yiupinsecurity", "yptest2.4.0");
                }
            } catch (SecException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
