/*
 * Router parser that claims any URI whose path contains shop_service.html; parse returns the
 * shared EmptyIntent instance when the shopId query parameter is non-blank, and null otherwise.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.base.util.StringUtils;
import com.quanoto.center.router.utils.EmptyIntent;
import com.allania.base.router.RouterParser;

public class QiyuCustomerParser implements RouterParser {

    @Override
    public boolean match(Uri uri) {
        String urlPath = uri.getPath();
        // A null or empty path never matches.
        return !TextUtils.isEmpty(urlPath) && urlPath.contains("shop_service.html");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        String shopId = uri.getQueryParameter("shopId");
        if (StringUtils.isNotBlank(shopId)) {
            return EmptyIntent.INSTANCE;
        }
        return null;
    }
}
