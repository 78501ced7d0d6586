/*
 * Handles product URLs of the form /product/<id> by building a full-screen goods-detail web URL
 * and routing to it through AppRouter. The goods id comes from the URL itself, or from a goodsId
 * query parameter when none is found there. The optional sharer and expectSkuId parameters are
 * carried over, and the handler starts the navigation itself.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.center.router.utils.EmptyIntent;

import app.crop.task.AppRouter;
import app.links.UrlHandler;
import app.util.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public final class ProductDetailRouteHandler implements UrlHandler {
    @Override
    public final boolean matches(Uri uri) {
        String path = uri.getPath();
        List<String> segments = uri.getPathSegments();
        int size = segments == null ? 0 : segments.size();
        // Exactly two path segments are required, and an id must be extractable; otherwise the URL
        // is not claimed.
        return path != null && size == 2 && path.startsWith("/product/") && !TextUtils.isEmpty(extractGoodsId(uri));
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        // Every parameter is appended with Uri.encode. For example, goods id 123 and sharer "a b"
        // give ...&goodsId=123&sharer=a%20b. Blank values are left out entirely.
        try {
            StringBuilder url = new StringBuilder("https://m.shop.example/shopkeeper/goods/detail-new?_fullscreen=true");
            String goodsId = extractGoodsId(uri);
            if (StringUtils.isNotBlank(goodsId)) {
                url.append("&").append("goodsId").append("=").append(Uri.encode(goodsId));
            }
            String share = uri.getQueryParameter("sharer");
            if (StringUtils.isNotBlank(share)) {
                url.append("&").append("sharer").append("=").append(Uri.encode(share));
            }
            String expectSkuId = uri.getQueryParameter("expectSkuId");
            if (StringUtils.isNotBlank(expectSkuId)) {
                url.append("&").append("expectSkuId").append("=").append(Uri.encode(expectSkuId));
            }
            // Routing failures are swallowed, and EmptyIntent is returned whether or not
            // navigation started.
            new AppRouter(context).route(url.toString()).start();
        } catch (Exception e) {
        }
        return EmptyIntent.INSTANCE;
    }

    public final String extractGoodsId(Uri uri) {
        Pattern unused = StringUtils.phonePattern;
        // A blank result from the "\\d+" extraction falls back to the goodsId query parameter,
        // which may itself be null.
        String goodsId = StringUtils.extractPagePrefix(uri.toString(), "\\d+");
        return StringUtils.isBlank(goodsId) ? uri.getQueryParameter("goodsId") : goodsId;
    }
}
