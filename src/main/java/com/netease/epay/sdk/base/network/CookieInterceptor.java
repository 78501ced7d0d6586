/*
 * Bridges the Android WebView cookie store (CookieManager) with OkHttp requests. Before sending,
 * it reads the cookies stored for the request's host and, if there are any, adds them as a Cookie
 * header. After a response arrives, cacheCookie writes every Set-Cookie value back under the same
 * host. Failures while reading or writing cookies are only printed, so they never stop the request
 * itself.
 */
package com.netease.epay.sdk.base.network;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        String cookies = null;
        // Set just before proceed, so the catch block can tell a failed network call from a
        // failure while building the request.
        boolean requestSent = false;

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            cookieSyncManager.startSync();
            // If this lookup throws, cookies stays null and the request goes out without a Cookie
            // header.
            cookies = cookieManager.getCookie(chain.request().url().host());
            cookieSyncManager.stopSync();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            Request request;
            // A null or empty cookie string leaves the original request untouched.
            if (TextUtils.isEmpty(cookies)) {
                request = chain.request();
            } else {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Cookie", cookies);
                request = builder.build();
            }
            requestSent = true;
            response = chain.proceed(request);
            // cacheCookie catches its own exceptions, so storing cookies cannot turn a received
            // response into a failure.
            cacheCookie(response);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            String errorMsg = e.getMessage();
            // A request that was already handed on is never sent again; its failure is passed up.
            // If only building the cookie-bearing request failed, the plain original request is
            // sent instead; only if that also fails does an IOException carry both messages.
            if (requestSent) {
                // IOExceptions pass up as they are, and anything else is wrapped, so callers only
                // ever see an IOException.
                throw e instanceof IOException ? (IOException) e
                        : new IOException("CookieInterceptor error :" + errorMsg, e);
            }
            if (response == null) {
                try {
                    response = chain.proceed(chain.request());
                } catch (Exception e2) {
                    ThrowableExtension.printStackTrace(e2);
                    throw new IOException("CookieInterceptor error :" + errorMsg + ":" + e2.getMessage(), e2);
                }
            }

        }
        return response;
    }

    /**
     * Every value listed under the Set-Cookie key becomes one setCookie call for the request's
     * host. If that key is absent, or any step throws, nothing is stored and the response is
     * unaffected.
     */
    private void cacheCookie(Response originalResponse) {
        try {
            Map<String, List<String>> headerMaps = originalResponse.headers().toMultimap();
            String host = originalResponse.request().url().host();
            if (headerMaps != null) {
                List<String> cookieList = headerMaps.get("Set-Cookie");
                if (cookieList != null) {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieSyncManager.startSync();
                    for (String cookie : cookieList) {
                        cookieManager.setCookie(host, cookie);
                    }
                    cookieSyncManager.stopSync();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
