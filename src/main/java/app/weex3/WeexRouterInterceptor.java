/*
 * Decides whether a navigation request to one of two web hosts should open a Weex page instead.
 * Requests pass through a fixed sequence of escape checks: non-http scheme, explicit bundleId,
 * debug .js file, undeal=1, no mapping, unsupported version, excluded path and degrade preference.
 * Any of these forwards the request unchanged, and only a request that clears all of them is
 * rewritten to target WeexActivity with the original URL and the mapped bundle path as extras. A
 * missing mapping also triggers a mapping fetch and clears the page bundle cache.
 */
package app.weex3;

import android.content.Context;
import android.net.Uri;

import com.quanoto.core.center.gaia.GaiaException;
import com.quanoto.modules.weex.WeexActivity;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.Interceptor;
import app.crop.RealChain;
import app.json2.JsonParser;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.debug.WeexDebugItem;
import app.weex2.WeexActivityPage;
import app.weex.WeexBundleHelper;

import java.util.List;

public final class WeexRouterInterceptor implements Interceptor {

    @Override
    public final GaiaResponse intercept(Interceptor.Chain chain) throws GaiaException {
        // The cast assumes every chain handed in is a RealChain; any other implementation throws
        // ClassCastException.
        RealChain realChain = (RealChain) chain;
        GaiaRequest request = realChain.request;
        if (request.uri == null) {
            return realChain.proceed(request);
        }

        Context context = request.getContext();
        String host = request.uri.getHost();
        String originUrl = request.uri.toString();

        // Only the exact first host with a non-empty decoded bundleId is retargeted here; that
        // request then exits at the bundleId check below, so it reaches WeexActivity without the
        // bundle extras.
        if ("weex.shopone.example".equals(host) && !StringUtils.isEmpty(request.uri.getQueryParameter("bundleId"))) {
            GaiaRequest.Builder builder = request.toBuilder();
            builder.destination = WeexActivity.class;
            request = new GaiaRequest(builder);
        }

        if ((host != null && (host.contains("weex.shopone.example") || host.contains("weex.shoptwo.example")))) {
            System.currentTimeMillis();
            // The lookup runs before the scheme and parameter checks, so it happens even for
            // requests those checks later pass through unchanged.
            WxUrlMapItem wxUrlMap = WeexBundleHelper.findBundleForUrl(originUrl);

            String scheme = request.uri.getScheme();
            // The lowercased prefix match accepts both http and https, so "HTTPS" passes while
            // "file" is forwarded unchanged.
            if (StringUtils.isBlank(scheme) || !scheme.toLowerCase().startsWith("http")) {
                return realChain.proceed(request);
            }

            String bundleIdStr = getQueryParam(originUrl, "bundleId");
            if (StringUtils.isNotBlank(bundleIdStr)) {
                return realChain.proceed(request);
            }

            if (WeexDebugItem.isWeexDebugEnabled()
                    && StringUtils.isNotBlank(request.uri.getPath())
                    && request.uri.getPath().toLowerCase().endsWith(".js")) {
                return realChain.proceed(request);
            }

            if ("1".equals(getQueryParam(originUrl, "undeal"))) {
                return realChain.proceed(request);
            }

            if (wxUrlMap == null) {
                // The callback ignores the outcome, so this request is forwarded unrouted whatever
                // the fetch produces.
                WeexBundleHelper.fetchBundleMapping(originUrl, new NoopCallback());

                WeexActivityPage.clearBundleCache(context);
                return realChain.proceed(request);
            }

            if (!WeexBundleHelper.isVersionSupported(wxUrlMap.getMinSuppVer())) {
                return realChain.proceed(request);
            }

            // 检查是否在排除URL之内
            boolean isNeedExcluded = false;
            String excludeUrls = wxUrlMap.getExcludeUrls();
            if (!StringUtils.isBlank(excludeUrls) && !StringUtils.isBlank(originUrl)) {
                try {
                    Uri targetUri = Uri.parse(originUrl);
                    // Host plus path without scheme or query, e.g.
                    // "weex.shoptwo.example/shop/list", which an exclude entry "/shop/list"
                    // matches by suffix.
                    String targetEndUrl = targetUri.getHost() + targetUri.getPath();
                    // excludeUrls holds a JSON array of strings; a parse error is logged below and
                    // leaves the request not excluded.
                    List<String> excludeUrlList = JsonParser.parseList(excludeUrls, String.class);
                    for (String url : excludeUrlList) {
                        if (targetEndUrl.endsWith(url)) {
                            isNeedExcluded = true;
                            break;
                        }
                    }
                } catch (Throwable t) {
                    DebugLog.logErrorException("WeexPageRouterInterceptor", t);
                }
            }
            if (isNeedExcluded) {
                return realChain.proceed(request);
            }
            // end 检查是否在排除URL之内

            if (PreferenceUtils.getBoolean("weex_degrade_switch", false)) {
                // A true degrade switch disables all Weex routing, whatever the mapping says.
                return realChain.proceed(request);
            }

            GaiaRequest.Builder builder = request.toBuilder();
            builder.destination = WeexActivity.class;
            builder.putExtra("intent_arg_is_new_bundle_js", false);
            // bundleUrl keeps the full original URL, query included, while weexJsUrl carries the
            // mapping's bundle path.
            builder.putExtra("bundleUrl", request.uri.toString());
            builder.putExtra("weexJsUrl", wxUrlMap.getBundlePath());
            return realChain.proceed(new GaiaRequest(builder));
        } else {
            return realChain.proceed(request);
        }
    }

    /**
     * Returns the raw encoded value of the last parameter whose name equals queryKey,
     * ignoring case. For "a=1&bundleId=7" and "bundleId", it returns "7". Returns null when either
     * input is blank or nothing matches.
     */
    public final String getQueryParam(String urlStr, String queryKey) {
        if (StringUtils.isBlank(queryKey) || StringUtils.isBlank(urlStr)) {
            return null;
        }

        String paramValue = null;
        try {
            Uri uri = Uri.parse(urlStr);
            String queryStr = uri.getEncodedQuery();
            if (StringUtils.isNotBlank(queryStr)) {
                String[] paramArray = queryStr.split("&");
                if (paramArray.length > 0) {
                    for (String param : paramArray) {
                        // Matching the key plus "=" keeps "bundleId" from matching "bundleIdx=5";
                        // there is no break, so "bundleId=1&BundleId=2" yields "2".
                        if (param.toLowerCase().startsWith(queryKey.toLowerCase() + "=")) {
                            paramValue = param.substring((queryKey + "=").length());
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // A parsing failure is logged rather than thrown, so callers see it like a missing
            // parameter.
            DebugLog.logErrorException("WeexInterceptor", t);
        }
        return paramValue;
    }
}
