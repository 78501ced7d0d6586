package com.allania.star.messagecenter.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allania.base.router.RouterParser;

import app.dialog.HomeOrMessageBoxRouteHandler;

/**
 * Opens a message box (/native/message/box-detail?boxType=..&boxName=..) in MsgDetailListActivity.
 * The URL router's HomeOrMessageBoxRouteHandler (kind 1) holds the match and the intent; this
 * parser hands both to it.
 */
public class MsgPathParser implements RouterParser {
    private final HomeOrMessageBoxRouteHandler mHandler = new HomeOrMessageBoxRouteHandler(1);

    @Override
    public boolean match(Uri uri) {
        return mHandler.matches(uri);
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent extras) {
        return mHandler.buildIntent(context, uri, extras);
    }
}
