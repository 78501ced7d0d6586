/*
 * Recognizes customer-service chat URLs and opens them through OuterStartAppActivity with a
 * numeric entry type. A URL may arrive wrapped in an online-customer URL, where the real target
 * sits in a query parameter. Both matches and buildIntent unwrap such URLs with extractRedirectUrl
 * before reading them. Matching compares endpoints against one URL from a string resource and one
 * fixed URL.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.allania.star.sdk.webview.utils.WebViewUtils;

import app.links.UrlHandler;
import app.util.StringUtils;
import app.util.UrlUtils;

public final class CustomerServiceRouteHandler implements UrlHandler {
    @Override
    public final boolean matches(Uri uri) {
        String url = uri.toString();
        if (StringUtils.isBlank(url)) {
            return false;
        }
        // Wrapped URLs are unwrapped first, so the endpoint check runs on the inner target rather
        // than the wrapper.
        if (WebViewUtils.isOnlineCustomerUrl(url)) {
            url = extractRedirectUrl(url);
        }
        return UrlUtils.isSameEndpoint(url, StringUtils.getResString(R.string.customer_online_url)) || UrlUtils.isSameEndpoint(url, "http://im2.support.example/call.jsp?apitype=redirect&action=queue");
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        // The entry type stays 0 when the URL is blank, has no entryType parameter, or holds a
        // non-number such as "abc"; parseInt throws for that and the exception is swallowed.
        int entryType = 0;
        String url = uri.toString();
        if (!StringUtils.isBlank(url)) {
            try {
                String entryTypeParam = Uri.parse(WebViewUtils.isOnlineCustomerUrl(url) ? extractRedirectUrl(url) : url).getQueryParameter("entryType");
                if (!TextUtils.isEmpty(entryTypeParam)) {
                    entryType = Integer.parseInt(entryTypeParam);
                }
            } catch (Exception e) {
            }
        }
        // The activity is launched directly, and EmptyIntent is returned in place of an intent to
        // start.
        OuterStartAppActivity.launchActivity(context, entryType);
        return EmptyIntent.INSTANCE;
    }

    /**
     * Reads the inner URL from the query parameter named by a string resource. An empty input, or
     * a parse that throws, returns the input unchanged. A missing parameter gives null, because
     * getQueryParameter returns null for an absent key.
     */
    public final String extractRedirectUrl(String url) {
        String result = url;
        if (!TextUtils.isEmpty(url)) {
            try {
                result = Uri.parse(url).getQueryParameter(StringUtils.getResString(R.string.online_customer_redirect_key));
            } catch (Exception e) {
            }
        }
        return result;
    }
}
