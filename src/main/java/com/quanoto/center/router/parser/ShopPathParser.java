/*
 * Router parser that matches only the exact path /youpin-shop-key; parse ignores the URI's query
 * and the incoming intent, and returns a MainActivity intent whose intent.select.tab extra is the
 * index TabIndexRegistry gives for the shop tab.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.main.manager.tab.TabIndexRegistry;
import com.allania.base.router.RouterParser;

public class ShopPathParser implements RouterParser {

    @Override
    public boolean match(Uri uri) {
        return TextUtils.equals(uri.getPath(), "/youpin-shop-key");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("intent.select.tab", TabIndexRegistry.getTabIndex("shop"));
        return i;
    }

}
