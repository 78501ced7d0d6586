/*
 * Routes paths beginning with /kotlin to a DinamicX page activity. The page key comes from the
 * last segment, and the query becomes string extras. It serves both the RouterParser and
 * UrlHandler interfaces, and the UrlHandler methods delegate to match and parse.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.modules.brick.component.dinamicx.YpDXActivity;
import com.quanoto.modules.brick.component.dinamicx.single.YpSingleDXActivity;
import com.allania.base.router.RouterParser;

import app.links.UrlHandler;

import java.util.List;

public class KmmPageParser implements RouterParser, UrlHandler {
    @Override
    public boolean match(Uri uri) {
        String path = uri.getPath();
        // Plain prefix test, so "/kotlinx" also matches.
        return path != null && path.startsWith("/kotlin");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        Intent intent2;
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.size() <= 0) {
            return null;
        }
        // Any segment equal to "single" picks the single-page activity. For example,
        // "/kotlin/single/home?x=1" gives YpSingleDXActivity with pageKey "home" and extra x="1".
        if (pathSegments.contains("single")) {
            intent2 = new Intent(context, YpSingleDXActivity.class);
        } else {
            intent2 = new Intent(context, YpDXActivity.class);
        }
        intent2.putExtra("pageKey", pathSegments.get(pathSegments.size() - 1));
        // Each query name is copied with its first value as a String extra. This can overwrite
        // pageKey if the query has that name.
        for (String str : uri.getQueryParameterNames()) {
            intent2.putExtra(str, uri.getQueryParameter(str));
        }
        return intent2;
    }

    @Override
    public boolean matches(Uri uri) {
        return match(uri);
    }

    @Override
    public Intent buildIntent(Context context, Uri uri, Intent currentIntent) {
        return parse(context, uri, currentIntent);
    }
}
