/*
 * Claims any URL whose path contains shop_service.html anywhere. It returns EmptyIntent when a
 * non-blank shopId is present and null otherwise, and it builds no screen itself.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.center.router.utils.EmptyIntent;

import app.links.UrlHandler;
import app.util.StringUtils;

public final class ShopServiceRouteHandler implements UrlHandler {
    @Override
    public final boolean matches(Uri uri) {
        String path = uri.getPath();
        // contains() rather than startsWith() lets the file name appear at any depth in the path.
        return !TextUtils.isEmpty(path) && path.contains("shop_service.html");
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        return StringUtils.isNotBlank(uri.getQueryParameter("shopId")) ? EmptyIntent.INSTANCE: null;
    }
}
