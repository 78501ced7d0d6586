/*
 * Signs outgoing OkHttp requests. Each request's host, path and method are looked up in a
 * risk-check config, and security headers are added only when a config comes back.
 * addSecurityHeaders collects the configured or default parameter values from the JSON body or the
 * query string and joins them. It passes them, with the last path segment, to the security
 * component held by YiuPinSecurity, then copies the returned factors into headers on the builder
 * that intercept sends on. Any failure inside the try is logged, and the request still goes out.
 */
package app.security;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.quanoto.modules.net.RequestHelper;
import com.ut.device.UTDevice;

import business.IntentRouter;


import com.quanoto.base.security.YiuPinSecurity;

import app.share.AppContextHolder;
import app.share.KulaShareUtils;

import app.util.DebugLog;
import app.util.PreferenceUtils;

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

import org.json.JSONObject;

import service.ServiceRouter;

public final class MobSecHeaderInterceptor implements Interceptor {

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The builder starts as a copy of the original request. When no config exists or signing
        // fails, the request is sent as it came in, apart from any headers added before the
        // failure.
        Request.Builder builder = request.newBuilder();
        try {
            String path = request.url().encodedPath();
            // A null config means this host, path and method get no security headers.
            Map<String, Object> config = ServiceRouter.getService(IntentRouter.class).getRiskCheckUrl(request.url().host(), path, request.method());
            if (config != null) {
                addSecurityHeaders(config, request, path, builder);
            }
        } catch (Throwable e) {
            // Any exception is only logged here, including JSON parse errors and exceptions not
            // caught inside addSecurityHeaders. The request still proceeds below.
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }

    /**
     * map is the risk-check config, and api is the fallback name used when the URL has no path
     * segments. Throws when the body cannot be written out or parsed as JSON.
     */
    public final void addSecurityHeaders(Map<String, Object> map, Request request, String api, Request.Builder builder) throws Exception {
        Object paramsValue = map.get("params");
        List<String> list = null;
        // A "params" entry that is not a List, or is an empty one, is treated as absent.
        List<String> configuredList = paramsValue instanceof List ? (List) paramsValue : null;
        if (configuredList != null && !configuredList.isEmpty()) {
            list = configuredList;
        }
        // Fall back to the default parameter names when the config lists none
        if (list == null || list.isEmpty()) {
            ArrayList<String> defaultList = new ArrayList<>();
            defaultList.add("phoneNum");
            defaultList.add("openId");
            defaultList.add("accessToken");
            defaultList.add("mobile");
            defaultList.add("code");
            list = defaultList;
        }
        StringBuilder sb = new StringBuilder();
        if (!list.isEmpty()) {
            RequestBody body = request.body();
            JSONObject jsonObject = null;
            // The body is parsed only when its content type equals RequestHelper.jsonMediaType.
            // Other bodies leave jsonObject null, so values come from the query string alone.
            if (body != null && RequestHelper.jsonMediaType.equals(body.contentType())) {
                DebugLog.traceMessage("MobSecHeaderIntercepter jsonParam start");
                okio.Buffer buffer = new okio.Buffer();
                body.writeTo(buffer);
                String jsonParam = buffer.readUtf8();
                jsonObject = new JSONObject(jsonParam);
                DebugLog.traceMessage("MobSecHeaderIntercepter jsonParam length = " + jsonParam.length());
            }
            String value = null;
            for (String name : list) {
                value = null;
                if (jsonObject != null) {
                    // optString gives an empty string for a missing key, so the query string is
                    // tried next. When both sources hold the name, the JSON value wins.
                    value = jsonObject.optString(name);
                }
                if (TextUtils.isEmpty(value)) {
                    value = request.url().queryParameter(name);
                }
                // Only values are joined, never names, in list order with empty ones skipped. With
                // the default list, a body {"phoneNum":"a1","code":"c3"} and no query gives
                // "a1&c3".
                if (!TextUtils.isEmpty(value)) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(value);
                }
            }
        }
        String params = sb.toString();
        DebugLog.traceMessage("MobSecHeaderIntercepter params length = " + params.length());
        List<String> encodedPathSegments = request.url().encodedPathSegments();
        if (!encodedPathSegments.isEmpty()) {
            // The last encoded segment replaces the passed path; for example, /user/v2/login gives
            // "login".
            api = encodedPathSegments.get(encodedPathSegments.size() - 1);
        }
        YiuPinSecurity securityFlowManager = YiuPinSecurity.getInstance();
        // Without an initialized security component, no headers are added at all.
        if (securityFlowManager.gUnifiedSecurityComp != null) {
            try {
                HashMap<String, Object> securityInput = new HashMap<>();
                securityInput.put("appkey", KulaShareUtils.traceId);
                // When no parameter values were found, the api name itself is what gets signed.
                if (!TextUtils.isEmpty(params)) {
                    securityInput.put("data", params);
                } else {
                    securityInput.put("data", api);
                }
                securityInput.put("useWua", Boolean.FALSE);
                securityInput.put("api", api);
                securityInput.put("env", 0);
                HashMap<String, String> securityFactors = securityFlowManager.gUnifiedSecurityComp.getSecurityFactors(securityInput);
                // The four returned factors are URL-encoded as UTF-8 before being used as header
                // values. The device id and version headers below are added as they are.
                String sign = URLEncoder.encode(securityFactors.get("x-sign"), "UTF-8");
                String miniWua = URLEncoder.encode(securityFactors.get("x-mini-wua"), "UTF-8");
                String umt = URLEncoder.encode(securityFactors.get("x-umt"), "UTF-8");
                String sgext = URLEncoder.encode(securityFactors.get("x-sgext"), "UTF-8");
                builder.addHeader("x-sign", sign);
                builder.addHeader("x-mini-wua", miniWua);
                builder.addHeader("x-umt", umt);
                builder.addHeader("x-sgext", sgext);
                builder.addHeader("x-utdid", UTDevice.getUtdid(AppContextHolder.context));
                builder.addHeader("x-bx-version", securityFlowManager.bxVersion);
                // An extra marker header is sent only when the debug_security preference is true.
                if (PreferenceUtils.getBoolean("debug_security", false)) {
                    builder.addHeader("yiupinsecurity", "yptest2.4.0");
                }
            } catch (SecException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
