/*
 * Routes links on three fixed hosts to MainActivity when the path is blank, "/", or "/native/"
 * plus a registered tab key. The tab to select comes from TabIndexRegistry, based on the last path
 * segment.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.main.manager.tab.TabIndexRegistry;
import com.quanoto.modules.net.NetConfig;
import com.allania.base.router.RouterParser;

import java.util.ArrayList;
import java.util.Iterator;

public class MainActivityParser implements RouterParser {
    @Override
    public boolean match(Uri uri) {
        boolean z = false;
        String path = uri.getPath();
        String host = uri.getHost();
        ArrayList arrayList = new ArrayList();
        arrayList.add(NetConfig.QUANOTO_SP_HOST);
        arrayList.add("m.shop.example");
        arrayList.add("www.shop.example");
        // Hosts must equal a listed value exactly, so subdomains and blank hosts are rejected.
        if (!StringUtils.isNotBlank(host) || !arrayList.contains(host)) {
            return false;
        }
        Iterator<String> it = TabIndexRegistry.tabKeys.iterator();
        while (it.hasNext()) {
            if (("/native/" + it.next()).equals(path)) {
                z = true;
                break;
            }
        }
        // A root path matches without any tab key.
        return StringUtils.isBlank(path) || "/".equals(path) || z;
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        Intent intent2 = new Intent(context, MainActivity.class);
        if (uri != null) {
            // "/native/home" passes "home". A root path has no segment, so null is passed to
            // getTabIndex.
            String lastPathSegment = uri.getLastPathSegment();
            intent2.putExtra("intent.select.tab", TabIndexRegistry.getTabIndex(lastPathSegment));
        }
        return intent2;
    }
}
