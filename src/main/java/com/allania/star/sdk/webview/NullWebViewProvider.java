/*
 * Provider that supplies nothing: every method returns null, so callers get no client, user agent
 * or default URL from it.
 */
package com.allania.star.sdk.webview;

import android.view.View;

import bridge.BridgeHost;
import provider.WebViewProvider;
import web.ShareWebHelper;

public final class NullWebViewProvider implements WebViewProvider {

    @Override
    public final ShareWebHelper createWebViewClient(View view, BridgeHost callback, ShareWebHelper.Listener listener) {
        return null;
    }

    @Override
    public final String getCustomUserAgent() {
        return null;
    }

    @Override
    public final String getDefaultUrl() {
        return null;
    }
}
