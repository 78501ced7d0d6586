/*
 * Router parser for two-segment /product/ links that carry a product id. The id is StringUtils'
 * target ID, or the goodsId query parameter when that is blank. parse rebuilds the link as a
 * full-screen goods-detail web URL, opens it through ActivityRouterInternal, and returns
 * EmptyIntent.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.base.util.StringUtils;
import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.allania.base.router.RouterParser;

import java.util.List;

public class GoodsDetailActivityParser implements RouterParser {
    @Override
    public boolean match(Uri uri) {
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        int size = pathSegments == null ? 0 : pathSegments.size();
        // Exactly two segments are required. "/product/123" qualifies, but "/product/123/x" and
        // "/product" do not.
        if (path != null && size == 2 && path.startsWith("/product/")) {
            String targetID = StringUtils.getTargetID(uri);
            // The target ID takes precedence; goodsId is read only when the target ID is blank.
            String queryParameter = StringUtils.isBlank(targetID) ? uri.getQueryParameter("goodsId") : targetID;
            // A link with neither id does not match, so parse never sees it.
            if (!TextUtils.isEmpty(queryParameter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        try {
            // Example with a blank target ID: "?goodsId=5&sharer=9" yields
            // "...?_fullscreen=true&goodsId=5&sharer=9". goodsId, sharer and expectSkuId are
            // encoded again after getQueryParameter decoded them.
            StringBuilder sb = new StringBuilder("https://m.shop.example/shopkeeper/goods/detail-new?_fullscreen=true");
            String targetID = StringUtils.getTargetID(uri);
            // The same choice as in match, so parse uses the same id that made the link match.
            String queryParameter = StringUtils.isBlank(targetID) ? uri.getQueryParameter("goodsId") : targetID;
            if (StringUtils.isNotBlank(queryParameter)) {
                sb.append("&");
                sb.append("goodsId");
                sb.append("=");
                sb.append(Uri.encode(queryParameter));
            }
            String queryParameter2 = uri.getQueryParameter("sharer");
            if (StringUtils.isNotBlank(queryParameter2)) {
                sb.append("&");
                sb.append("sharer");
                sb.append("=");
                sb.append(Uri.encode(queryParameter2));
            }
            String queryParameter3 = uri.getQueryParameter("expectSkuId");
            if (StringUtils.isNotBlank(queryParameter3)) {
                sb.append("&");
                sb.append("expectSkuId");
                sb.append("=");
                sb.append(Uri.encode(queryParameter3));
            }
            // The page is opened here instead of being returned as an intent.
            new ActivityRouterInternal(context).url(sb.toString()).start(null);
        } catch (Exception e) {
        }
        // EmptyIntent is returned even when an exception stopped navigation, so a failure opens
        // nothing.
        return EmptyIntent.INSTANCE;
    }
}
