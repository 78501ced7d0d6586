/*
 * Sends links whose path starts with /activity/spring.html, on any host, to MainActivity with tab
 * 0 selected.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.modules.main.controller.MainActivity;
import com.allania.base.router.RouterParser;

public class SpringActivityParser implements RouterParser {
    @Override
    public boolean match(Uri uri) {
        // Prefix test on the path only, so any query is ignored and longer paths with this prefix
        // also match.
        return uri.getPath() != null && uri.getPath().startsWith("/activity/spring.html");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.putExtra("intent.select.tab", 0);
        return intent2;
    }
}
