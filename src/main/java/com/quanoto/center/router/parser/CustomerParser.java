/*
 * Router parser for customer-service links. A wrapped online-customer URL is first unwrapped to
 * its redirect URL, taken from the query parameter named by a string resource. The result is
 * matched against two host-and-path patterns. parse launches OuterStartAppActivity with entryType
 * as an int.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.allania.base.router.RouterParser;
import com.allania.star.sdk.webview.utils.WebViewUtils;

public class CustomerParser implements RouterParser {
    /**
     * Returns the input for an empty string or on an exception. When the parameter is absent,
     * getQueryParameter yields null.
     */
    public final String getCustomerRedirectUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            return Uri.parse(str).getQueryParameter(StringUtils.getString(R.string.k5));
        } catch (Exception e) {
            return str;
        }
    }

    @Override
    public boolean match(Uri uri) {
        String uri2 = uri.toString();
        if (StringUtils.isBlank(uri2)) {
            return false;
        }
        // Only wrapper URLs are unwrapped; other URLs are matched as given.
        if (WebViewUtils.isOnlineCustomerUrl(uri2)) {
            uri2 = getCustomerRedirectUrl(uri2);
        }
        return UrlUtils.matchHostAndPath(uri2, StringUtils.getString(R.string.fk)) || UrlUtils.matchHostAndPath(uri2, "http://im2.support.example/call.jsp?apitype=redirect&action=queue");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        // Stays 0 whenever entryType is missing, empty or not an integer.
        int i = 0;
        String uri2 = uri.toString();
        if (!StringUtils.isBlank(uri2)) {
            try {
                if (WebViewUtils.isOnlineCustomerUrl(uri2)) {
                    uri2 = getCustomerRedirectUrl(uri2);
                }
                // From here on, uri2 holds only the entryType value, not a URL.
                uri2 = Uri.parse(uri2).getQueryParameter("entryType");
                String str = uri2 != null ? uri2 : "";
                if (!TextUtils.isEmpty(str)) {
                    // For example, "entryType=3" gives 3. "entryType=abc" throws
                    // NumberFormatException, which the catch swallows, so 0 is used. A null
                    // redirect URL also lands in the catch.
                    i = Integer.parseInt(str);
                }
            } catch (Exception e) {
            }
        }
        OuterStartAppActivity.launchActivity(context, i);
        // The activity is launched directly, so only EmptyIntent is returned.
        return EmptyIntent.INSTANCE;
    }
}
