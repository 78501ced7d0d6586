/*
 * Router parser that sends URIs with a blank path or a bare "/" to MainActivity with tab index 0
 * selected. The incoming intent is ignored.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.main.controller.MainActivity;
import com.allania.base.router.RouterParser;

public class BlankPathParser implements RouterParser {
    @Override
    public boolean match(Uri uri) {
        // Host and scheme are not checked, so a root path on any host matches.
        return StringUtils.isBlank(uri.getPath()) || TextUtils.equals(uri.getPath(), "/");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        Intent intent1 = new Intent(context, MainActivity.class);
        intent1.putExtra("intent.select.tab", 0);
        return intent1;
    }
}
