/*
 * Router interceptor that sends http(s) links on the weex hosts to WeexActivity when a cached weex
 * URL-map entry allows it. Such links carry the original URL and the entry's bundle path as
 * extras. Links go on unchanged when they already name a bundleId, opt out with undeal=1, hit the
 * debug .js case, have no cache entry, fail the version check, match an exclude suffix, or when
 * the stored degrade switch is on. Every branch ends in proceed on the chain.
 */
package com.quanoto.center.router.interceptor;

import android.content.Context;
import android.net.Uri;

import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.gaia.RealGaiaInterceptorChain;
import com.quanoto.modules.brick.component.BaseActivity;
import app.debug.WeexDebugItem;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.weex.WeexActivity;
import com.quanoto.modules.weex.manager.OnLoaderWeexMapListener;
import com.quanoto.modules.weex.render.WeexReleaseRender;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.Iterator;

public class WeexPageInterceptor implements GaiaInterceptor {
    /**
     * Returns the text after "str2=" in the last query pair whose key is str2, ignoring
     * case. Example: "a?bundleId=7&x=1" with "bundleId" gives "7". Returns null on blank input, an
     * empty query or any parse error.
     */
    public final String getQueryParam(String str, String str2) {
        if (StringUtils.isBlank(str2) || StringUtils.isBlank(str)) {
            return null;
        }
        try {
            String encodedQuery = Uri.parse(str).getEncodedQuery();
            if (StringUtils.isNotBlank(encodedQuery)) {
                String[] split = encodedQuery.split("&");
                if (split.length > 0) {
                    String str3 = null;
                    for (String str4 : split) {
                        // The key is compared case-insensitively, but the value keeps its original
                        // case and stays URL-encoded.
                        if (str4.toLowerCase().startsWith(str2.toLowerCase() + "=")) {
                            str3 = str4.substring((str2 + "=").length());
                        }
                    }
                    // Null when no pair matches. A pair such as "bundleId=" yields an empty
                    // string.
                    return str3;
                }
            }
        } catch (Throwable th) {
            AppHelper.e("WeexInterceptor", th);
        }
        return null;
    }

    @Override
    public GaiaResponse intercept(GaiaInterceptor.Chain chain) throws GaiaException {
        RealGaiaInterceptorChain realGaiaInterceptorChain = (RealGaiaInterceptorChain) chain;
        GaiaRequest gaiaRequest = realGaiaInterceptorChain.gaiaRequest;
        boolean z = false;
        // Requests without a parsed URI bypass all weex handling.
        if (gaiaRequest.request == null) {
            return realGaiaInterceptorChain.proceed(gaiaRequest);
        }
        Context context = gaiaRequest.getContext();
        String host = gaiaRequest.request.getHost();
        String uri = gaiaRequest.request.toString();
        // A link on exactly this host with a non-empty bundleId is retargeted to WeexActivity. It
        // normally leaves through the bundleId check further down, keeping that destination.
        if ("weex.shop.example".equals(host) && !StringUtils.isEmpty(gaiaRequest.request.getQueryParameter("bundleId"))) {
            GaiaRequest.Builder builder = gaiaRequest.build();
            builder.destination = WeexActivity.class;
            gaiaRequest = builder.build();
        }
        // The host test uses contains, so subdomains and any host embedding these names continue.
        if (host == null || (!host.contains("weex.shop.example") && !host.contains("weex.mall.example"))) {
            return realGaiaInterceptorChain.proceed(gaiaRequest);
        }
        System.currentTimeMillis();
        // Looked up before the scheme check; the entry decides the redirect later.
        WxUrlMapItem weexUrlMapFromCache = WebCookieManager.getWeexUrlMapFromCache(uri);
        String scheme = gaiaRequest.request.getScheme();
        // Only schemes beginning with "http", such as http and https, are rewritten.
        if (StringUtils.isBlank(scheme) || !scheme.toLowerCase().startsWith("http")) {
            return realGaiaInterceptorChain.proceed(gaiaRequest);
        }
        // Links that already name a bundle are passed on as they are.
        if (StringUtils.isNotBlank(getQueryParam(uri, "bundleId"))) {
            return realGaiaInterceptorChain.proceed(gaiaRequest);
        }
        // With weex debug on and a path ending in ".js", the else branch passes the request on
        // unchanged. Every other request enters the mapping logic.
        if (!WeexDebugItem.isWeexDebugEnabled() || StringUtils.isBlank(gaiaRequest.request.getPath()) || !gaiaRequest.request.getPath().toLowerCase().endsWith(".js")) {
            // undeal=1 in the query opts a link out of the redirect.
            if ("1".equals(getQueryParam(uri, "undeal"))) {
                return realGaiaInterceptorChain.proceed(gaiaRequest);
            }
            // On a cache miss, a server load is started with a listener that ignores the result. A
            // degrade log is written, and this navigation proceeds unchanged.
            if (weexUrlMapFromCache == null) {
                WebCookieManager.loadWeexMapFromServer(uri, new OnLoaderWeexMapListener() {
                    @Override
                    public void onLoadSucceed(String str) {
                    }

                    @Override
                    public void onFailed(int i, String str, Object obj) {
                    }
                });
                WeexReleaseRender.techLogForWeexDegrade(context);
                return realGaiaInterceptorChain.proceed(gaiaRequest);
            } else if (!WebCookieManager.canUseWeexCheckVersion(weexUrlMapFromCache.getMinSuppVer())) {
                return realGaiaInterceptorChain.proceed(gaiaRequest);
            } else {
                // excludeUrls is a JSON array of strings. Each one is tested as a suffix of host
                // plus path, without scheme or query. For example, "weex.shop.example/a/b" is
                // excluded by "/a/b". A malformed array is logged and treated as no exclusion.
                String excludeUrls = weexUrlMapFromCache.getExcludeUrls();
                if (!StringUtils.isBlank(excludeUrls) && !StringUtils.isBlank(uri)) {
                    try {
                        Uri parse = Uri.parse(uri);
                        String str = parse.getHost() + parse.getPath();
                        Iterator it = JSON.parseArray(excludeUrls, String.class).iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (str.endsWith((String) it.next())) {
                                    z = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        AppHelper.e("WeexPageRouterInterceptor", th);
                    }
                }
                if (z) {
                    return realGaiaInterceptorChain.proceed(gaiaRequest);
                }
                // A stored true value for "weex_degrade_switch" turns off the redirect globally.
                if (AppHelper.getBoolean("weex_degrade_switch", false)) {
                    return realGaiaInterceptorChain.proceed(gaiaRequest);
                }
                boolean z2 = context instanceof BaseActivity;
                GaiaRequest.Builder builder2 = gaiaRequest.build();
                builder2.destination = WeexActivity.class;
                // The extras are a false new-bundle flag, the original URL as bundleUrl, and the
                // entry's bundle path as weexJsUrl.
                builder2.data("intent_arg_is_new_bundle_js", false);
                builder2.data("bundleUrl", gaiaRequest.request.toString());
                builder2.data("weexJsUrl", weexUrlMapFromCache.getBundlePath());
                return realGaiaInterceptorChain.proceed(builder2.build());
            }
        } else {
            return realGaiaInterceptorChain.proceed(gaiaRequest);
        }
    }
}
